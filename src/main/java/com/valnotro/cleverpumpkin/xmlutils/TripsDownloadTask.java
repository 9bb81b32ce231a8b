package com.valnotro.cleverpumpkin.xmlutils;

import com.valnotro.cleverpumpkin.data.DateFormatTransformer;
import com.valnotro.cleverpumpkin.data.TripsInfo;

import java.io.InputStream;
import java.util.Date;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

/**
 * Task which downloads trips using HTTP GET methods.
 */
public class TripsDownloadTask extends DataDownloadTask<TripsInfo>
{
  /**
   * Constructor.
   * @param owner Owner which implements {@link com.valnotro.cleverpumpkin.xmlutils.DataDownloadTaskOwner} interface.
   */
  public TripsDownloadTask(DataDownloadTaskOwner<TripsInfo> owner)
  {
    super(owner);
  }


  @Override
  protected TripsInfo processStream(InputStream inputStream) throws Exception
  {
    // Builds a new matcher and Persister for each parse.
    final RegistryMatcher matcher = new RegistryMatcher();
    // Routes every Date attribute through DEFAULT, so durations, times and dates parse as "HH:mm"
    // or "yyyy-MM-dd".
    matcher.bind(Date.class, DateFormatTransformer.DEFAULT);
    final Serializer serializer = new Persister(matcher);
    return serializer.read(TripsInfo.class, inputStream);
  }
}
