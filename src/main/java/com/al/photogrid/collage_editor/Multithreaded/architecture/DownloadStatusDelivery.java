/*
 * Defines one method, post, that takes each DownloadStatus to deliver.
 */
package com.al.photogrid.collage_editor.Multithreaded.architecture;

public interface DownloadStatusDelivery
{
    void post(DownloadStatus downloadStatus);
}
