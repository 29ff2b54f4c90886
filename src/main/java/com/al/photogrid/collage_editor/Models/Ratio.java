/*
 * Pairs an integer icon with a title string for one ratio entry, both set by the constructor and
 * read through getters.
 */
package com.al.photogrid.collage_editor.Models;

public class Ratio {
    int icon;
    String title;

    public Ratio(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
