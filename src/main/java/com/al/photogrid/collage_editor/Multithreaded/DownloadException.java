/*
 * A checked exception with no fields and only the implicit default constructor.
 */
package com.al.photogrid.collage_editor.Multithreaded;

public class DownloadException extends Exception {
}
