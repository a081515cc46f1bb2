package ru.dalnomex.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

/**
 * An answer with data. Post feeds give their next page under next_page, hub lists under
 * next_link.
 */
@Data
public class DataResponse<T> {
    @SerializedName("data")
    private T data;

    @SerializedName("server_time")
    private Date serverTime;

    @SerializedName("next_page")
    private NextPage nextPage;

    @SerializedName("next_link")
    private NextPage nextLink;
}
