/*
 * Holds one poll belonging to a post, with vote and pass counts, text and textHtml fields, and its
 * list of variants.
 */
package ru.dalnomex.model;

import java.util.List;

import lombok.Data;

@Data
public class Poll {

    long id;
    long postId;
    String answersType;
    String timeElapsed;
    int votesCount;
    int passCount;
    String text;
    String textHtml;
    boolean canVote;
    List<PollVariant> variants;
}
