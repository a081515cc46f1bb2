/*
 * Gson shape of a flow: its alias, name, hub count and URL, each under the server's key.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class FlowDto {
    @SerializedName("alias")
    String alias;
    @SerializedName("name")
    String name;
    @SerializedName("hubs_count")
    int hubsCount;
    @SerializedName("url")
    String url;
}
