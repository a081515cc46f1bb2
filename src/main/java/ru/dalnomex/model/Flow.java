/*
 * Holds a flow's alias, name, hub count and URL, with Lombok-generated accessors.
 */
package ru.dalnomex.model;

import lombok.Data;

@Data
public class Flow {

    String alias;
    String name;
    int hubsCount;
    String url;
}
