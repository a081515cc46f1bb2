package ru.dalnomex.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With callSuper false, equals and hashCode use only the declared fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmPostView extends RealmObject {
    /**
     * Realm primary key, so each post has at most one view record.
     */
    @PrimaryKey
    long postId;
    boolean watched;
}
