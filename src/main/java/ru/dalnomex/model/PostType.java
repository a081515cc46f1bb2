/*
 * Post categories with numeric ids, and a lookup from id back to a category.
 */
package ru.dalnomex.model;

public enum PostType {
    UNKNOWN(-1), TRANSLATE(2), SANDBOX(11);

    private int id;

    PostType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static PostType fromId(int id) {
        switch (id) {
            case 2:
                return TRANSLATE;
            case 11:
                return SANDBOX;
            // Any id other than 2 or 11, including -1, gives UNKNOWN, so callers never receive
            // null.
            default:
                return UNKNOWN;
        }
    }
}
