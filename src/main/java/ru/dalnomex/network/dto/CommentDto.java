/*
 * Gson shape of one comment from the server, with each field bound to the server's key.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;
import ru.dalnomex.model.User;

@Data
public class CommentDto {
    @SerializedName("id")
    long id;
    @SerializedName("score")
    int score;
    /**
     * Kept as raw text because NetworkModule's Date adapter applies only to Date fields.
     */
    @SerializedName("time_published")
    String timePublished;
    @SerializedName("message")
    String message;
    /**
     * Gson leaves this at 0 when the key is absent.
     */
    @SerializedName("parent_id")
    long parentId;
    @SerializedName("level")
    int level;
    @SerializedName("time_changed")
    String timeChanged;
    @SerializedName("author")
    User author;
    @SerializedName("avatar")
    String avatar;
    @SerializedName("is_can_vote")
    boolean canVote;
    /**
     * Not in the answer: the time of the request, set by CommentManager.
     */
    transient Date requestTime;
}
