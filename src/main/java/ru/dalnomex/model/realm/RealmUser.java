/*
 * Realm-persisted user profile whose id is the primary key, so stored users need distinct ids;
 * Lombok's @Data generates the accessors for every field.
 */
package ru.dalnomex.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Data;

@Data
public class RealmUser extends RealmObject {
    @PrimaryKey
    long id;

    String login;
    String timeRegistered;
    float score;
    String fullName;
    int sex;
    float rating;
    String ratingPosition;
    int vote;
    String country;
    String region;
    String city;
    int posts;
    int comments;
    int followed;
    int followers;
    String avatar;
    boolean readOnly;
    int portalId;
    boolean me;
}
