/*
 * Gson target for a reply with a status string and a result array of app entries; result stays
 * null when the key is absent.
 */
package com.al.photogrid.collage_editor.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicationList {
    @SerializedName("status")
    String status;
    @SerializedName("result")
    List<Application> result;

    public String getStatus() {
        return status;
    }

    public List<Application> getResult() {
        return result;
    }
}
