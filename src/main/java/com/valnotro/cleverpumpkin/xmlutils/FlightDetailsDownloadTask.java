package com.valnotro.cleverpumpkin.xmlutils;

import com.valnotro.cleverpumpkin.data.DateFormatTransformer;
import com.valnotro.cleverpumpkin.data.FlightDetails;

import java.io.InputStream;
import java.util.Date;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

/**
 * Task which downloads flight details using HTTP GET methods.
 */
public class FlightDetailsDownloadTask extends DataDownloadTask<FlightDetails>
{
  /**
   * Constructor.
   * @param owner Owner which implements {@link com.valnotro.cleverpumpkin.xmlutils.DataDownloadTaskOwner} interface.
   */
  public FlightDetailsDownloadTask(DataDownloadTaskOwner<FlightDetails> owner)
  {
    super(owner);
  }


  @Override
  protected FlightDetails processStream(InputStream inputStream) throws Exception
  {
    // Builds a fresh matcher and Persister on every call; nothing is shared between downloads.
    final RegistryMatcher matcher = new RegistryMatcher();
    // Without this binding, Date attributes would be read with Simple XML's own Date transform
    // instead of the "HH:mm" and "yyyy-MM-dd" formats.
    matcher.bind(Date.class, DateFormatTransformer.DEFAULT);
    final Serializer serializer = new Persister(matcher);
    return serializer.read(FlightDetails.class, inputStream);
  }
}
