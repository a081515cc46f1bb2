/*
 * Maps each feed filter constant to a fixed integer ID and back, so filters can be stored as plain
 * ints.
 */
package ru.dalnomex.model;

public enum PostFilter {

    FILTER_NONE(0),
    FILTER_INTERESTING(1),
    FILTER_ALL(2),
    FILTER_BEST(3),
    FILTER_DAY(4),
    FILTER_WEEK(5),
    FILTER_MONTH(6),
    FILTER_ALL_TIME(7),
    FILTER_SORT_RELEVANCY(8),
    FILTER_SORT_TIME(9),
    FILTER_SORT_RATING(10);


    private int id;

    private PostFilter(int id) {
        this.id = id;
    }

    /**
     * Integer ID of this feed filter
     * @return filter ID
     */
    public int getId() {
        return id;
    }

    public static PostFilter fromId(int id){
        for (PostFilter type: PostFilter.values()){
            if (type.getId() == id){
                return type;
            }
        }
        // An ID that matches no constant, for example 42, falls back to FILTER_NONE rather than
        // null.
        return FILTER_NONE;
    }
}
