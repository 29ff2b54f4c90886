/*
 * Pairs two integers, a thumb and an image, set by the constructor and read through getters.
 */
package com.al.photogrid.collage_editor.Models;

public class Mask {
    int thumb;
    int image;

    public Mask(int thumb, int image) {
        this.thumb = thumb;
        this.image = image;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
