/*
 * Holds an album's name, cover and item count as strings set once and read through getters; the
 * count is text, so it must be parsed before any arithmetic.
 */
package com.al.photogrid.collage_editor.Models;

public class Album {
    String albumName;
    String albumCover;
    String albumCount;

    public Album(String albumName, String albumCover, String albumCount) {
        this.albumName = albumName;
        this.albumCover = albumCover;
        this.albumCount = albumCount;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public String getAlbumCount() {
        return albumCount;
    }
}
