package com.valnotro.cleverpumpkin.xmlutils;

/**
 * Interface of the owner of a task which downloads data using HTTP GET methods.
 * @param <T> The generic parameter specifies type of downloaded data.
 */
public interface DataDownloadTaskOwner<T>
{
  /**
   * This method should be called after all data is successfully downloaded. Use this callback to operate returned data.
   * @param data Downloaded and parsed data.
   */
  public void onDataSuccessfulDownloaded(T data);


  /**
   * This method should be called if some error was occurred during download e.g. connection error, problems with XML etc.
   * Use this callback to show user notification that specifies type of error.
   * @param e Describes type of error.
   */
  public void onDataFailedToDownload(Exception e);
}
