/*
 * Gson shape of a hub. Its fields match those of the model Hub, with the server's snake_case and
 * "is_" keys mapped to plain field names.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class HubDto {
    @SerializedName("id")
    long id;
    @SerializedName("alias")
    String alias;
    @SerializedName("count_subscribers")
    int countSubscribers;
    @SerializedName("count_posts")
    int countPosts;
    /**
     * Lombok names the getter for this boolean field isProfiled.
     */
    @SerializedName("is_profiled")
    boolean profiled;
    @SerializedName("rating")
    float rating;
    @SerializedName("title")
    String title;
    @SerializedName("tags_string")
    String tagsString;
    @SerializedName("about")
    String about;
    @SerializedName("is_membership")
    boolean membership;
    @SerializedName("is_company")
    boolean company;
}
