/*
 * Declares the events a download listener receives, from start and connection through progress to
 * pause, cancel, failure or completion.
 */
package com.al.photogrid.collage_editor.Multithreaded;

public interface CallBack
{
    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupported);

    void onProgress(long finished, long total, int progress);

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException errMsg);

    void onCompleted();
}
