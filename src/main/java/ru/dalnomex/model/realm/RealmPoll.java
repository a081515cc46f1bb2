/*
 * A poll stored as a Realm object, with its variants in a Realm list; Lombok generates the
 * accessors, and equals and hashCode cover only these fields, not RealmObject's.
 */
package ru.dalnomex.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmPoll extends RealmObject {
    long id;
    long postId;
    String answersType;
    String timeElapsed;
    int votesCount;
    int passCount;
    String text;
    String textHtml;
    boolean canVote;
    RealmList<RealmPollVariant> variants;
}
