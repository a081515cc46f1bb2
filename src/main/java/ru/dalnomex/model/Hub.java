/*
 * Plain model of a hub with the same fields as HubDto but no Gson keys; Lombok @Data adds the
 * accessors.
 */
package ru.dalnomex.model;

import lombok.Data;

@Data
public class Hub {
    long id;
    String alias;
    int countSubscribers;
    int countPosts;
    boolean profiled;
    float rating;
    String title;
    String tagsString;
    String about;
    boolean membership;
    boolean company;
}
