/*
 * Gson shape of one poll of a post; each entry of variants is one of its answer options.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class PollDto {
    @SerializedName("id")
    long id;
    @SerializedName("post_id")
    long postId;
    @SerializedName("answers_type")
    String answersType;
    @SerializedName("time_elapsed")
    String timeElapsed;
    @SerializedName("votes_count")
    int votesCount;
    @SerializedName("pass_count")
    int passCount;
    @SerializedName("text")
    String text;
    @SerializedName("text_html")
    String textHtml;
    /**
     * Null, not an empty list, when the answer has no variants key.
     */
    @SerializedName("variants")
    List<PollVariantDto> variants;
    @SerializedName("can_vote")
    boolean canVote;
}
