/*
 * Holds four integers for one collage entry, all set by the constructor; thumb, layout and type
 * have getters, while code has none.
 */
package com.al.photogrid.collage_editor.Models;

public class Collage {
    int thumb;
    int layout;
    int code;
    int type;

    public Collage(int thumb, int layout, int code, int type) {
        this.thumb = thumb;
        this.layout = layout;
        this.code = code;
        this.type = type;
    }

    public int getThumb() {
        return thumb;
    }

    public int getLayout() {
        return layout;
    }

    public int getType() {
        return type;
    }
}
