package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The answer to a new comment: the comment as the server stored it.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class AddCommentDto extends SimpleDto {
    @SerializedName("comment")
    private CommentDto comment;
}
