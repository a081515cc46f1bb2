/*
 * Kinds of post metadata, each paired with a fixed numeric id.
 */
package ru.dalnomex.model;

public enum PostMetaType {
    STYLE(0), SCRIPT(1);

    private int id;

    PostMetaType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static PostMetaType fromId(int id) {
        for (PostMetaType t : values()) {
            if (t.getId() == id) return t;
        }

        // Ids with no match fall back to SCRIPT, so fromId(5) returns SCRIPT rather than null.
        return SCRIPT;
    }
}
