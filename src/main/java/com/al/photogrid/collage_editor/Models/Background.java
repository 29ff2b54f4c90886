/*
 * Holds one background choice: a title, an int image value and a download flag, plus an optional
 * int banner and size string. Each field has a plain getter and setter that reads or replaces it.
 */
package com.al.photogrid.collage_editor.Models;

public class Background {
    String title;
    int image;
    boolean isDownload;
    int banner;
    String size;

    /**
     * Banner stays 0 and size stays null here, so callers reading those fields from a background
     * built this way get the Java defaults.
     */
    public Background(String title, int image, boolean isDownload) {
        this.title = title;
        this.image = image;
        this.isDownload = isDownload;
    }

    /**
     * Sets all five fields; the arguments put banner before isDownload, unlike the field order.
     */
    public Background(String title, int image, int banner, boolean isDownload, String size) {
        this.title = title;
        this.image = image;
        this.isDownload = isDownload;
        this.banner = banner;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public int getBanner() {
        return banner;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
