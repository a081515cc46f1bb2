/*
 * Holds a hub's title from a nested "data" object along with the server time; getTitle returns
 * null when "data" is missing.
 */
package ru.dalnomex.network.model.hub;

import com.google.gson.annotations.SerializedName;

public class HubInfo {

    private DataInner data;

    @SerializedName("server_time")
    private String serverTime;

    public String getTitle() {
        return data != null ? data.title : null;
    }

    private static class DataInner {
        private String title;
    }

}
