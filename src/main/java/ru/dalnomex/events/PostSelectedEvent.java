package ru.dalnomex.events;

/**
 * Should be send when user selected some post
 */
public class PostSelectedEvent {

    /**
     * Identifier of the selected post, fixed at construction.
     */
    private long mPostId;

    public PostSelectedEvent(long postId) {
        mPostId = postId;
    }

    public long getPostId() {
        return mPostId;
    }
}
