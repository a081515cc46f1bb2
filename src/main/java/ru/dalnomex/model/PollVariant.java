/*
 * Holds one poll answer option, linked to its post and poll by ID.
 */
package ru.dalnomex.model;

import lombok.Data;

@Data
public class PollVariant {

    long id;
    long postId;
    long pollId;

    String text;
    String textHtml;

    int votesCount;
    int percent;

    boolean firstPlace = false;

}
