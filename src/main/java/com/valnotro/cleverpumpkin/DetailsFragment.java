/*
 * Shows one flight's details. showDetails builds the request URL from a string-resource pattern,
 * starts a FlightDetailsDownloadTask with this fragment as its callback owner, and shows the
 * loading dialog. The task later calls back either onDataSuccessfulDownloaded or
 * onDataFailedToDownload. The success callback dismisses the dialog and fills the layout's text
 * views and image from the parsed FlightDetails. The failure callback replaces the dialog with the
 * error dialog.
 */
package com.valnotro.cleverpumpkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotro.cleverpumpkin.data.FlightDetails;
import com.valnotro.cleverpumpkin.xmlutils.DataDownloadTaskOwner;
import com.valnotro.cleverpumpkin.xmlutils.FlightDetailsDownloadTask;
import com.squareup.picasso.Picasso;

public class DetailsFragment extends BaseLoadingFragment implements DataDownloadTaskOwner<FlightDetails> {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_flight_details, container, false);
    }

    public void showDetails(int flightNumber) {
        downloadDetailsData(flightNumber);
    }

    private void downloadDetailsData(int flightNumber) {
        String url = obtainFlightUrl(flightNumber);
        // The task reports back through this fragment's DataDownloadTaskOwner callbacks, and each
        // of them dismisses the loading dialog shown on the next line.
        new FlightDetailsDownloadTask(this).execute(url);
        showLoadingDialog();
    }

    private String obtainFlightUrl(int flightNum) {
        String urlPattern = getString(R.string.flight_details_url_pattern);
        // String.format puts the flight number into the format specifier of the resource pattern.
        return String.format(urlPattern, flightNum);
    }

    @Override
    public void onDataSuccessfulDownloaded(FlightDetails flightDetails) {
        dismissLoadingDialog();
        populateView(flightDetails);
    }

    @Override
    public void onDataFailedToDownload(Exception exception) {
        dismissLoadingDialog();
        showErrorDialog();
    }

    /**
     * The fragment's view must already exist, because every field is looked up through getView().
     * The data objects format the date and duration strings using format strings read from
     * resources.
     */
    private void populateView(FlightDetails flight) {

        String dateTimeFormat = getString(R.string.datetime_format);
        String timeFormat = getString(R.string.time_format);

        FlightDetails.Trip trip = flight.getTrip();
        setUpImage(trip);
        ((TextView) getView().findViewById(R.id.flight_details_carrier)).setText(trip.getFlight().getCarrier());
        ((TextView) getView().findViewById(R.id.flight_details_number)).setText(String.valueOf(trip.getFlight().getNumber()));
        ((TextView) getView().findViewById(R.id.flight_details_price)).setText(String.valueOf(trip.getPrice()));
        ((TextView) getView().findViewById(R.id.flight_details_from)).setText(trip.getTakeoff().getCity());
        ((TextView) getView().findViewById(R.id.flight_details_departure)).setText(trip.getTakeoff().getDepartureDateStr(dateTimeFormat));
        ((TextView) getView().findViewById(R.id.flight_details_to)).setText(trip.getLanding().getCity());
        ((TextView) getView().findViewById(R.id.flight_details_arrival)).setText(trip.getLanding().getArrivalDateStr(dateTimeFormat));
        ((TextView) getView().findViewById(R.id.flight_details_duration)).setText(trip.getDurationStr(timeFormat));
        ((TextView) getView().findViewById(R.id.flight_details_description)).setText(flight.getTrip().getDescription());
    }

    private void setUpImage(FlightDetails.Trip trip) {
        ImageView imageView = (ImageView) getView().findViewById(R.id.flight_details_image);
        // When the trip marks its photo valid, Picasso loads the remote image asynchronously.
        // Otherwise the bundled no_photo drawable is set, so an image from an earlier flight does
        // not stay on screen.
        if (trip.getPhoto().isValid()) {
            String imageUrl = trip.getPhoto().getUrl();
            Picasso.with(getActivity()).load(imageUrl).into(imageView);
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_photo));
        }
    }

}
