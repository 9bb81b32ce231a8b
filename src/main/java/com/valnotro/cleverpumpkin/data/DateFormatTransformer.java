/*
 * Parses XML attribute text into Dates for Simple XML by trying each configured DateFormat in
 * order; both download tasks bind DEFAULT to Date, so every Date attribute goes through read.
 */
package com.valnotro.cleverpumpkin.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

public class DateFormatTransformer implements Transform<Date>
{
  public static final DateFormatTransformer DEFAULT =
          new DateFormatTransformer(new SimpleDateFormat("HH:mm"), new SimpleDateFormat("yyyy-MM-dd"));

  private final DateFormat[] dateFormats;

  public DateFormatTransformer(final DateFormat... dateFormats)
  {
    this.dateFormats = dateFormats;
  }

  @Override
  public Date read(final String value) throws Exception
  {
    ParseException lastException = null;
    // Formats are tried in array order and the first successful parse wins, so DEFAULT tries
    // "HH:mm" before "yyyy-MM-dd".
    for (DateFormat dateFormat : dateFormats)
    {
      try
      {
        return dateFormat.parse(value);
      }
      catch (ParseException e)
      {
        lastException = e;
      }
    }
    // Reached only when every format failed: the last format's ParseException is rethrown, or a
    // NullPointerException if the array was empty.
    throw lastException;
  }

  @Override
  public String write(final Date value) throws Exception
  {
    // Not implemented
    return null;
  }
}
