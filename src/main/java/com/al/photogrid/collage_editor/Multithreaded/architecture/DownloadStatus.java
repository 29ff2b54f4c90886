/*
 * An empty class with no state or behaviour of its own.
 */
package com.al.photogrid.collage_editor.Multithreaded.architecture;

public class DownloadStatus {
}
