/*
 * Realm-stored comment keyed by a unique id; Lombok equality and toString skip RealmObject's own
 * state because callSuper is false.
 */
package ru.dalnomex.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmComment extends RealmObject {
    @PrimaryKey
    long id;
    int score;
    String timePublished;
    String message;
    long parentId;
    int level;
    String timeChanged;
    RealmUser author;
    String avatar;
    boolean canVote;
    long postId;
    /**
     * Indexed so that Realm queries filtering on innerIndex run faster.
     */
    @Index
    long innerIndex;
    Date requestTime;
}
