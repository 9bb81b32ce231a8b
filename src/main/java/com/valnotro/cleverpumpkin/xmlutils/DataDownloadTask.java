package com.valnotro.cleverpumpkin.xmlutils;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Task which downloads data using HTTP GET methods. After data downloaded successfully, owner's method {@link com.valnotro.cleverpumpkin.xmlutils.DataDownloadTaskOwner#onDataSuccessfulDownloaded(Object)} will be called. If exception
 * occurred owner's method {@link com.valnotro.cleverpumpkin.xmlutils.DataDownloadTaskOwner#onDataFailedToDownload(Exception)} will be called instead.
 *
 * @param <TResult> The generic parameter specifies type of downloaded data.
 */
public abstract class DataDownloadTask<TResult> extends AsyncTask<String, Void, TResult>
{
  // Owner, to which all callbacks are delegated
  private final DataDownloadTaskOwner<TResult> owner;

  // If exception occurred during download, save it here, otherwise null
  private Exception exception;

  /**
   * Constructor.
   * @param owner Owner which implements {@link com.valnotro.cleverpumpkin.xmlutils.DataDownloadTaskOwner} interface.
   */
  public DataDownloadTask(DataDownloadTaskOwner<TResult> owner)
  {
    this.owner = owner;
  }


  /**
   * Overrides Android's {@link android.os.AsyncTask#doInBackground(Object[])} method. Gets URL from callee and starts
   * download in background thread.
   * @param strings Only the first String value is used, as the URL of data to download.
   * @return Parsed result.
   */
  @Override
  protected TResult doInBackground(String... strings)
  {
    // Stays null on any failure. onPostExecute decides by exception rather than by data, so a null
    // parse result still goes to the success callback.
    TResult parsedData = null;
    try
    {
      // Only the first argument is used. Calling execute with no arguments throws
      // ArrayIndexOutOfBoundsException, which is caught and reported as a failure.
      final InputStream inputStream = connectUrl(strings[0]);
      try
      {
        parsedData = processStream(inputStream);
      }
      finally
      {
        // The finally block closes the stream even when processStream throws. If close also
        // throws, its exception replaces the parse exception.
        inputStream.close();
      }
    }
    catch (Exception ex)
    {
      // Saves exception for later processing
      exception = ex;
    }

    return parsedData;
  }


  /**
   * Makes downloading data using HttpURLConnection.
   * @param myUrl String representation of URL to connect.
   * @return Stream from which downloaded data can be read.
   * @throws java.io.IOException If the URL is malformed or the connection fails.
   */
  private InputStream connectUrl(String myUrl) throws IOException
  {
    // Creates URL with provided string representation of an URL
    URL url = new URL(myUrl);

    // Opens HTTP connection to given URL
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

    // Sets connection parameters
    conn.setReadTimeout(10000);
    // Timeouts are in milliseconds: 15 s to connect and 10 s per read.
    conn.setConnectTimeout(15000);
    conn.setRequestMethod("GET");
    conn.setDoInput(true);

    // Starts the query
    conn.connect();

    // Wraps the response stream in a buffer
    return new BufferedInputStream(conn.getInputStream());
  }

  /**
   * Processes downloaded data.
   *
   * @param inputStream Contains all downloaded data.
   * @return Data parsed from the stream.
   * @throws Exception If the data can't be parsed.
   */
  protected abstract TResult processStream(InputStream inputStream) throws Exception;


  /**
   * Overrides Android's {@link android.os.AsyncTask#onPostExecute(Object)} method. This method is called after the task finishes,
   * whether or not the download succeeded.
   *
   * @param data Parsed data.
   */
  @Override
  protected void onPostExecute(TResult data)
  {
    // AsyncTask runs this on the UI thread after doInBackground, so both owner callbacks run there
    // and see the exception set in the background.
    if (exception == null)
    {
      // NO exception occurred, so returns data to client;
      owner.onDataSuccessfulDownloaded(data);
    }
    else
    {
      // Some error was occurred during download
      owner.onDataFailedToDownload(exception);
    }
  }
}
