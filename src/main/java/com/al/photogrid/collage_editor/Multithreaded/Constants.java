/*
 * Groups fixed values for the multithreaded downloader: the HTTP method name, two timeouts and a
 * debug switch.
 */
package com.al.photogrid.collage_editor.Multithreaded;

public class Constants
{
    public static final class HTTP
    {
        public static final String GET = "GET";
        /**
         * Both timeouts are 4 * 1000 = 4000 milliseconds.
         */
        public static final int CONNECT_TIME_OUT = 4 * 1000;
        public static final int READ_TIME_OUT = 4 * 1000;
    }

    public static final class CONFIG
    {
        public static final boolean DEBUG = true;
    }
}
