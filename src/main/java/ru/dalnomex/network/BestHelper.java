/*
 * Turns a PostFilter period into the two forms callers need: a period word such as daily, and an
 * index from 0 to 3.
 */
package ru.dalnomex.network;

import ru.dalnomex.model.PostFilter;

public class BestHelper {

    /**
     * A null filter makes the switch throw NullPointerException.
     */
    public static String fromPostFilter(PostFilter postFilter) {
        switch (postFilter) {
            case FILTER_DAY:
                return "daily";
            case FILTER_WEEK:
                return "weekly";
            case FILTER_MONTH:
                return "monthly";
            // Every filter not listed, not only an all-time one, maps to alltime.
            default:
                return "alltime";
        }
    }

    public static int idFromPostFilter(PostFilter postFilter) {
        switch (postFilter) {
            case FILTER_DAY:
                return 0;
            case FILTER_WEEK:
                return 1;
            case FILTER_MONTH:
                return 2;
            // Indices follow the same order as fromPostFilter, so any filter not listed gets 3.
            default:
                return 3;
        }
    }
}
