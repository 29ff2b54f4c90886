/*
 * Declares control of one download: start, pause, cancel, a running check and destroy, plus a
 * listener given a key when destroyed.
 */
package com.al.photogrid.collage_editor.Multithreaded.architecture;

public interface Downloader
{
    interface OnDownloaderDestroyedListener
    {
        void onDestroyed(String key, Downloader downloader);
    }

    void onDestroy();

    void cancel();

    void pause();

    void start();

    boolean isRunning();

}
