/*
 * Gson shape of one hub category.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class HubCategoryDto {
    @SerializedName("title")
    String title;
    @SerializedName("alias")
    String alias;
    /**
     * The server's key is "count", which differs from the field name.
     */
    @SerializedName("count")
    int hubsCount;
    @SerializedName("url")
    String url;
}
