package ru.dalnomex.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A comment's author is read straight into this class, so the keys of the server's user are
 * named here.
 */
@Data
public class User {
    long id;
    String login;
    @SerializedName("time_registered")
    String timeRegistered;
    float score;
    @SerializedName("fullname")
    String fullName;
    int sex;
    float rating;
    @SerializedName("rating_position")
    String ratingPosition;
    int vote;
    String country;
    String region;
    String city;
    int posts;
    int comments;
    int followed;
    int followers;
    String avatar;
    @SerializedName("is_readonly")
    boolean readOnly;
    boolean me;

    /**
     * The avatar with a scheme: the server may give it protocol-relative ("//host/path").
     */
    public String getNormalizedAvatarUrl() {
        if (avatar != null && avatar.startsWith("//")) {
            return "https:" + avatar;
        }
        return avatar;
    }
}
