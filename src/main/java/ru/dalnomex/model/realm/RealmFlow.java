/*
 * Realm-stored flow record with no primary key, so identical entries can be stored twice.
 */
package ru.dalnomex.model.realm;

import io.realm.RealmObject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmFlow extends RealmObject {
    String alias;
    String name;
    int hubsCount;
    String url;
}
