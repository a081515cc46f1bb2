/*
 * One variant of a poll as a Realm object; Lombok generates its accessors, and equals, hashCode
 * and toString cover only these fields, not the superclass's.
 */
package ru.dalnomex.model.realm;

import io.realm.RealmObject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmPollVariant extends RealmObject {
    long id;
    long postId;
    long pollId;
    String text;
    String textHtml;
    int votesCount;
    int percent;
    boolean firstPlace;
}
