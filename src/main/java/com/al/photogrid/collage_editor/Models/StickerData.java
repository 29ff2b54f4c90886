/*
 * Describes a sticker set by name, an int icon value and a directory name string.
 */
package com.al.photogrid.collage_editor.Models;

public class StickerData {
    String StickerName;
    int stickerIcon;
    String stickerDirectoryName;

    /**
     * The stickerName argument is stored in the field StickerName, which differs only in case.
     */
    public StickerData(String stickerName, int stickerIcon, String stickerDirectoryName) {
        StickerName = stickerName;
        this.stickerIcon = stickerIcon;
        this.stickerDirectoryName = stickerDirectoryName;
    }

    public String getStickerName() {
        return StickerName;
    }

    public void setStickerName(String stickerName) {
        StickerName = stickerName;
    }

    public int getStickerIcon() {
        return stickerIcon;
    }

    public void setStickerIcon(int stickerIcon) {
        this.stickerIcon = stickerIcon;
    }

    /**
     * No setter exists for the directory name, so it stays fixed after construction.
     */
    public String getStickerDirectoryName() {
        return stickerDirectoryName;
    }
}
