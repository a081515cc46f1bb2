/*
 * Lists feed kinds. Each kind carries a display string and a numeric id, and the ids run from 0 to
 * 10 in declaration order.
 */
package ru.dalnomex.model;

public enum FeedType {

    INTERESTING("interesting", 0),
    ALL("all", 1),
    BEST("best", 2),
    SUBSCRIPTION("myfeed", 3),
    FAVOURITE("favourite", 4),
    TOP("top", 5),
    SEARCH("SEARCH", 6),
    HUB("hub", 7),
    COMPANY("company", 8),
    PUBLICATIONS("publications", 9),
    FLOW("flow", 10);

    String name;
    int id;

    FeedType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getDisplayName(){
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans values() for a matching id. For example, fromId(3) gives SUBSCRIPTION. An id with no
     * match, such as 42 or -1, falls back to ALL.
     */
    public static FeedType fromId(int id){
        for (FeedType feedType : FeedType.values()){
            if (feedType.getId() == id){
                return feedType;
            }
        }
        return ALL;
    }
}
