/*
 * Gson target for a JSON reply with a status and a message string, read through getters.
 */
package com.al.photogrid.collage_editor.network;

import com.google.gson.annotations.SerializedName;

public class AppCount {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
