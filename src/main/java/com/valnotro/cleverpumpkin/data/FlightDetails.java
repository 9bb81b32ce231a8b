/*
 * Maps a detailed flight XML response holding one trip onto plain objects through Simple XML
 * annotations. Fields and roots keep Simple's defaults, required and strict, so a missing or
 * unknown element or attribute fails the whole read. Date attributes come from the transform the
 * download task binds: times and durations arrive as "HH:mm" clock readings on the epoch day, and
 * dates as local midnight. The string helpers format these for display.
 */
package com.valnotro.cleverpumpkin.data;

import android.text.format.DateFormat;
import android.webkit.URLUtil;

import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "result")
public class FlightDetails
{
  @Root(name = "trip")
  public static class Trip
  {
    @Element
    private Takeoff takeoff;
    @Element
    private Landing landing;
    @Element
    private float price;
    @Element
    private String description;
    @Element
    private Photo photo;
    @Element
    private Flight flight;
    @Attribute
    private Date duration;

    public Date getDuration()
    {
      return duration;
    }

    /**
     * Parsing and formatting both use the default zone, so a "03:15" attribute formatted with an
     * "HH:mm" pattern gives back "03:15".
     */
    public String getDurationStr(String format)
    {
      return DateFormat.format(format, duration).toString();
    }

    public Takeoff getTakeoff()
    {
      return takeoff;
    }

    public Landing getLanding()
    {
      return landing;
    }

    public Flight getFlight()
    {
      return flight;
    }

    public float getPrice()
    {
      return price;
    }

    public String getDescription()
    {
      return description;
    }

    public Photo getPhoto()
    {
      return photo;
    }
  }

  @Root
  public static class Takeoff
  {
    @Attribute
    private String city;
    @Attribute
    private Date time;
    @Attribute
    private Date date;

    public Date getDate()
    {
      return date;
    }

    public Date getTime()
    {
      return time;
    }

    public String getCity()
    {
      return city;
    }

    /**
     * Example in a UTC+3 zone: time "02:30" has a getTime() of -1,800,000 ms and the offset adds
     * 10,800,000, leaving 9,000,000 ms (2.5 h) past the date's local midnight.
     */
    public String getDepartureDateStr(String format)
    {
      // Adds the time's local clock milliseconds to the parsed date's. Both are required
      // attributes, so neither is null after a successful read.
      Date departureTime = new Date(date.getTime() + time.getTime() + TimeZone.getDefault().getOffset(time.getTime()));
      return DateFormat.format(format, departureTime).toString();
    }
  }

  @Root
  public static class Landing
  {
    @Attribute
    private String city;
    @Attribute
    private Date time;
    @Attribute
    private Date date;

    public Date getDate()
    {
      return date;
    }

    public Date getTime()
    {
      return time;
    }

    public String getCity()
    {
      return city;
    }

    public String getArrivalDateStr(String format)
    {
      // Same sum as departure: the date's milliseconds plus the time's local clock milliseconds.
      Date arrivalTime = new Date(date.getTime() + time.getTime() + TimeZone.getDefault().getOffset(time.getTime()));
      return DateFormat.format(format, arrivalTime).toString();
    }
  }

  @Root
  public static class Flight
  {
    @Attribute
    private String carrier;
    @Attribute
    private int number;
    @Attribute
    private int eq;

    public String getCarrier()
    {
      return carrier;
    }

    public int getNumber()
    {
      return number;
    }

    public int getEq()
    {
      return eq;
    }
  }

  @Root
  public static class Photo
  {
    @Attribute(name = "src")
    private String url;


    /**
     * Throws instead of returning an address that fails URLUtil's check, so isValid is the test to
     * make before calling this.
     */
    public String getUrl() {
      if (isValid()) {
        return url;
      } else {
        throw new RuntimeException("Photo url is not valid");
      }
    }

    public boolean isValid()
    {
      return URLUtil.isValidUrl(url);
    }
  }

  @Element
  private Trip trip;

  public Trip getTrip()
  {
    return trip;
  }
}
