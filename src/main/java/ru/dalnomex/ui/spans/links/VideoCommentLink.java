package ru.dalnomex.ui.spans.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/**
 * A video of a comment: its title, opening the video's address in the app that shows it.
 */
public class VideoCommentLink extends CommentLink {

    private final String url;

    public VideoCommentLink(Context context, String title, String url) {
        super(context, title);
        this.url = url;
    }

    @Override
    protected void open() {
        // No app for the address is only logged, like the comments' other links.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Timber.e(e, "no app for video %s", url);
        }
    }
}
