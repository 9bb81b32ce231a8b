/*
 * Stand-in for the trips server that the app downloads its XML from; the real one can't be had
 * here. It serves, from one data file of trips in the details form, read anew on every request:
 *   /trips          the whole file, as TripsInfo reads it;
 *   /flight/NUMBER  a <result> holding just the trip whose flight number is NUMBER, as
 *                   FlightDetails reads it, or 404 when no trip has that number;
 *   /NAME           the file NAME beside the data file, such as a photo.
 * Start: java stubs/TripsServer.java stubs/trips.xml
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TripsServer {

    /**
     * The port that the app's trip_info_url and flight_details_url_pattern strings name.
     */
    public static final int PORT = 8765;

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]));
        System.out.println("Trips server stand-in on http://localhost:" + PORT + "/ serving " + args[0]);
    }

    public static HttpServer start(final Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {

            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange, dataFile);
            }

        });
        server.start();
        return server;
    }

    private static void respond(HttpExchange exchange, Path dataFile) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            if (path.equals("/trips")) {
                body = Files.readAllBytes(dataFile);
            } else if (path.startsWith("/flight/")) {
                body = findFlight(dataFile, path.substring("/flight/".length()));
            } else {
                Path file = dataFile.resolveSibling(path.substring(path.lastIndexOf('/') + 1));
                body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            }
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Returns the trip with that flight number inside a new result element, or null.
     */
    private static byte[] findFlight(Path dataFile, String number) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document trips = factory.newDocumentBuilder().parse(dataFile.toFile());
        NodeList tripList = trips.getElementsByTagName("trip");
        for (int i = 0; i < tripList.getLength(); i++) {
            Element trip = (Element) tripList.item(i);
            Element flight = (Element) trip.getElementsByTagName("flight").item(0);
            if (flight != null && number.equals(flight.getAttribute("number"))) {
                Document result = factory.newDocumentBuilder().newDocument();
                result.appendChild(result.createElement("result")).appendChild(result.importNode(trip, true));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(result), new StreamResult(out));
                return out.toByteArray();
            }
        }
        return null;
    }
}
