package ru.dalnomex.model.realm;

import io.realm.RealmObject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One style or script entry of a post. type is the id of a PostMetaType.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmPostMeta extends RealmObject {
    long id;
    long postId;
    int type;
    String value;
}
