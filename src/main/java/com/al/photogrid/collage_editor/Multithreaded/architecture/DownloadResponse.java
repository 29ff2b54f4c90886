/*
 * Declares the events a running download reports, covering connection, progress, completion,
 * pause, cancel and failure; both failure events carry a DownloadException.
 */
package com.al.photogrid.collage_editor.Multithreaded.architecture;

import com.al.photogrid.collage_editor.Multithreaded.DownloadException;

public interface DownloadResponse
{
    void onConnecting();

    /**
     * Unlike CallBack.onConnected, this also passes the amount already finished.
     */
    void onConnected(long total, long finished, boolean isRangeSupported);

    void onConnectFailed(DownloadException de);

    void onConnectCanceled();

    void onDownloadProgress(long total, long finished, int percent);

    void onDownloadCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onDownloadFailed(DownloadException de);

    void onStarted();
}
