/*
 * Holds a hub category's title, alias, hub count and URL, with Lombok accessors.
 */
package ru.dalnomex.model;

import lombok.Data;

@Data
public class HubCategory {

    String title;
    String alias;
    int hubsCount;
    String url;
}
