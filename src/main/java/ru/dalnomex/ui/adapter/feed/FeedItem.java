package ru.dalnomex.ui.adapter.feed;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;
import ru.dalnomex.model.Post;

/**
 * A post row of a feed.
 */
public class FeedItem extends Item {

    /**
     * The layout resource id doubles as the view type.
     */
    public static final int VIEW_TYPE_FEED = R.layout.item_feed;

    private Post post;

    public FeedItem(Post post) {
        this.post = post;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    /**
     * The row id follows the post id.
     */
    @Override
    public long getId() {
        return post.getId();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_FEED;
    }
}
