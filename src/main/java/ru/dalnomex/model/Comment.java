/*
 * Holds a single comment, with Lombok-generated accessors. Equality and hash code depend only on
 * id, so two comments with the same id count as equal.
 */
package ru.dalnomex.model;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
public class Comment {

  long id;
  int score;
  String timePublished;
  String message;
  long parentId;
  int level;
  String timeChanged;
  User author;
  String avatar;
  boolean canVote;
  Date requestTime;
  boolean newComment;
  long postId;
  long innerIndex;
}
