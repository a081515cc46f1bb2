/*
 * Gson shape of four server counts; any key missing from the answer leaves its field at 0.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CountersDto {
    @SerializedName("posts")
    int posts;
    @SerializedName("comments")
    int comments;
    @SerializedName("followed")
    int followed;
    @SerializedName("followers")
    int followers;
}
