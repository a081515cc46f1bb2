/*
 * Realm-stored hub record keyed by id, holding counts, rating, text and flags; Lombok equality
 * covers these fields only.
 */
package ru.dalnomex.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
public class RealmHub extends RealmObject {
    @PrimaryKey
    long id;
    String alias;
    int countPosts;
    int countSubscribers;
    boolean profiled;
    float rating;
    String title;
    String tagsString;
    String about;
    boolean membership;
    boolean company;
}
