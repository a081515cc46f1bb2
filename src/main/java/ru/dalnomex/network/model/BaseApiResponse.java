package ru.dalnomex.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Общее состояние ответа API.
 */
@Data
public class BaseApiResponse {

	@SerializedName("code")
	private int code;

	@SerializedName("message")
	private String message;

	@SerializedName("server_time")
	private String serverTime;

	@SerializedName("additional")
	private Object additional;

	/**
	 * Returns Unix seconds, or 0 when the time is missing or fails to parse.
	 */
	public int getServerTime() {
	    if (serverTime == null) {
	        return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;
        try {
            // "2008-08-22T00:26:36+00:00" -> "2008-08-22T00:26:36+0000"
            int index = serverTime.lastIndexOf(":");
            String formattedTime = serverTime.substring(0, index) + serverTime.substring(index + 1);
            date = simpleDateFormat.parse(formattedTime);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Converts milliseconds to seconds; for example, 1500 ms becomes 1.
        return (int)(date.getTime() / 1000);
    }

    public String getServerTimeAsString() {
	    return this.serverTime;
    }

    /**
     * Returns a String as is, or the first non-empty element of an array or of the list that Gson
     * reads a JSON array into; any other type gives null.
     */
    public String getAdditional() {
        if (additional instanceof String[]) {
            return getFirstNotEmpty((String[])additional);
        } else if (additional instanceof List) {
            return getFirstNotEmpty(((List<?>) additional).toArray(new String[0]));
        } else if (additional instanceof String) {
            return (String)additional;
        } else {
            return null;
        }
    }

    /**
     * Only a String can be stored through this setter.
     */
    public void setAdditional(String additional) {
        this.additional = additional;
    }

    /**
     * Возвращает первое не пустое значение в массиве строк.
     * @param values массив строк
     * @return первое не пустое значение или null
     */
    private String getFirstNotEmpty(String[] values) {
        if (values == null || values.length == 0) {
            return null;
        }

        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
