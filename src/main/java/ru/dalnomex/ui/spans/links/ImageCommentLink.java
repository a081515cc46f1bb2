/*
 * Opens the comment's image on the photo screen when its link text is tapped. The shown text is a
 * fixed string resource, and the url is kept for open.
 */
package ru.dalnomex.ui.spans.links;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ru.dalnomex.R;
import ru.dalnomex.ui.activity.PhotoViewActivity;

/**
 * An image of a comment, opened on the photo screen.
 */
public class ImageCommentLink extends CommentLink {

    private final String url;

    public ImageCommentLink(Context context, String url) {
        super(context, context.getString(R.string.comment_link_image));
        this.url = url;
    }

    @Override
    protected void open() {
        // The single url is wrapped in a new ArrayList, and the photo screen opens at index 0 of
        // it.
        PhotoViewActivity.runActivity(context, new ArrayList<>(Collections.singletonList(url)), 0);
    }
}
