/*
 * Reads a hub's title from the response's nested data object, returning null when that object is
 * absent; Gson fills the nested fields by their field names.
 */
package ru.dalnomex.api.model.hub;

import com.google.gson.annotations.SerializedName;

public class HubInfo {

    @SerializedName("server_time")
    private String serverTime;
    private DataInner data;

    public String getTitle() {
        return data != null ? data.title : null;
    }

    private static class DataInner {

        private String title;
    }
}
