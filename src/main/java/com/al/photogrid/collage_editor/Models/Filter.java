/*
 * Pairs an int filter id with a name in a mutable value object; both are set at construction and
 * each has a getter and setter.
 */
package com.al.photogrid.collage_editor.Models;

public class Filter {
    int imgFilterID;
    String filterName;

    public Filter(int imgFilterID, String filterName) {
        this.imgFilterID = imgFilterID;
        this.filterName = filterName;
    }


    public int getImgFilterID() {
        return imgFilterID;
    }

    public void setImgFilterID(int imgFilterID) {
        this.imgFilterID = imgFilterID;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

}
