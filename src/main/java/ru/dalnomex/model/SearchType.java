/*
 * Search orders, each holding the string that getName returns.
 */
package ru.dalnomex.model;

public enum SearchType {
    RELEVANCE("relevance");

    private String name;

    SearchType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
