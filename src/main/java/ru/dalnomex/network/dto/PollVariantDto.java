/*
 * Gson shape of one answer option of a poll.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PollVariantDto {
    @SerializedName("id")
    long id;
    @SerializedName("post_id")
    long postId;
    /**
     * Kept under the server's own name, while RealmPollVariant stores pollId and a firstPlace flag
     * that this class does not have.
     */
    @SerializedName("polling_question_id")
    long pollingQuestionId;
    @SerializedName("text")
    String text;
    @SerializedName("text_html")
    String textHtml;
    @SerializedName("votes_count")
    int votesCount;
    @SerializedName("percent")
    int percent;
}
