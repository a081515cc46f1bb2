/*
 * Lists font choices, each with a numeric id and a name string. The GEORGIA and COURIER names are
 * comma-separated family lists.
 */
package ru.dalnomex.model;

public enum Font {
    ROBOTO(0, "roboto"),
    GEORGIA(1, "Georgia, Times New Roman, serif"),
    COURIER(2, "Courier New, Courier, monospace");

    private int id;
    private String name;

    Font(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Matches on literal ids rather than the id field, so a new constant needs its own case here.
     * Any id other than 1 or 2 gives ROBOTO.
     */
    public static Font fromId(int id) {
        switch (id) {
            case 1:
                return GEORGIA;
            case 2:
                return COURIER;
            default:
                return ROBOTO;
        }
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
