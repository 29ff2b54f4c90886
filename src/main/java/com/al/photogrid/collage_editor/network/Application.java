/*
 * Gson target for one app entry: the JSON keys app_name, app_icon and app_url fill the name, icon
 * and URL strings.
 */
package com.al.photogrid.collage_editor.network;

import com.google.gson.annotations.SerializedName;

public class Application {
    @SerializedName("app_name")
    String appName;
    @SerializedName("app_icon")
    String icon;
    @SerializedName("app_url")
    String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
