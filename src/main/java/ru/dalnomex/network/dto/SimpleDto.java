/*
 * Holds the common fields of a server reply, which Gson maps from JSON: an ok flag, a message, the
 * server time and a loosely typed additional value that getAdditional narrows to one string.
 */
package ru.dalnomex.network.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class SimpleDto {
    @SerializedName("ok")
    boolean ok;
    @SerializedName("message")
    private String message;
    @SerializedName("server_time")
    private String serverTime;
    /**
     * Typed as Object so that Gson can store either a JSON string or a JSON array here.
     */
    @SerializedName("additional")
    private Object additional;

    // "additional" arrives either as a single string or as a list of strings
    public String getAdditional() {
        // Gson turns a JSON array in an Object field into an ArrayList; any other shape, such as a
        // number, yields null.
        if (additional instanceof ArrayList) {
            return getFirstNotEmpty((ArrayList<String>) additional);
        } else if (additional instanceof String) {
            return (String) additional;
        } else return null;
    }

    /**
     * Returns the first entry that is neither null nor empty, so ["", "x"] gives "x", and a list
     * of only empty entries gives null.
     */
    private static String getFirstNotEmpty(List<String> list) {
        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        String firstNotEmpty = null;
        for (String item : list) {
            if (!TextUtils.isEmpty(item)) {
                firstNotEmpty = item;
                break;
            }
        }
        return firstNotEmpty;
    }
}
