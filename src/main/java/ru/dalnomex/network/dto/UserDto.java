/*
 * Holds one user as Gson reads it from JSON, each field filled from the key in its SerializedName;
 * Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class UserDto {
    @SerializedName("id")
    long id;
    @SerializedName("login")
    String login;
    @SerializedName("time_registered")
    String timeRegistered;
    @SerializedName("score")
    float score;
    @SerializedName("fullname")
    String fullName;
    @SerializedName("sex")
    int sex;
    @SerializedName("rating")
    float rating;
    /**
     * Read as a string, unlike the float rating above it.
     */
    @SerializedName("rating_position")
    String ratingPosition;
    @SerializedName("vote")
    int vote;
    @SerializedName("geo")
    GeoDto geo;
    @SerializedName("counters")
    CountersDto counters;
    @SerializedName("avatar")
    String avatar;
    @SerializedName("is_readonly")
    boolean readOnly;
}
