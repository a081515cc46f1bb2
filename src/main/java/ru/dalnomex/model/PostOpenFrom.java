/*
 * Places a post can be opened from, each with a fixed label string returned by from().
 */
package ru.dalnomex.model;

public enum PostOpenFrom {
    HUBS("HubFeed"),
    FAVOURITES("FavsFeed"),
    FEED("Feed"),
    SEARCH("Search"),
    POST("Post"),
    WEB("Web");

    private String from;

    PostOpenFrom(String from) {
        this.from = from;
    }

    public String from() {
        return from;
    }
}
