/*
 * Maps a trip-list XML response, whose trip elements sit directly under the result root, onto a
 * list of summary Trip objects through Simple XML annotations. Each trip carries takeoff, landing,
 * price, flight and a duration. Date attributes come from the transform the download task binds,
 * and the helpers format them for display with android.text.format.DateFormat.
 */
package com.valnotro.cleverpumpkin.data;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "result")
public class TripsInfo
{
  /**
   * Unlike the other roots here, trip is non-strict, so child elements or attributes with no
   * matching field are skipped instead of failing the read.
   */
  @Root(strict = false)
  public static class Trip
  {
    @Element
    private Takeoff takeoff;
    @Element
    private Landing landing;
    @Element
    private float price;
    @Element
    private Flight flight;
    @Attribute
    private Date duration;

    public Date getDuration()
    {
      return duration;
    }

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

    public String getDepartureDateStr(String format)
    {
      // Adds the time's local clock milliseconds to the date's milliseconds. Both attributes are
      // required, so neither is null after a successful read.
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

    /**
     * Adds the landing date's local midnight to the "HH:mm" time: in a UTC+3 zone, "18:45" has a
     * getTime() of 56,700,000 ms, and adding 10,800,000 gives 67,500,000 ms, which is 18.75 h.
     */
    public String getArrivalDateStr(String format)
    {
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

  /**
   * Inline means each trip element is read straight from under result with no wrapping element,
   * and entry names those children.
   */
  @ElementList(inline = true, entry = "trip")
  private List<Trip> trips;

  public List<Trip> getTrips()
  {
    return trips;
  }
}
