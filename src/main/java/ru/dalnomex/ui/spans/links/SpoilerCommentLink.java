package ru.dalnomex.ui.spans.links;

import android.content.Context;

import ru.dalnomex.ui.activity.SpoilerActivity;

/**
 * A spoiler of a comment: its title, opening its body on a screen of its own.
 */
public class SpoilerCommentLink extends CommentLink {

    private final String spoiler;

    public SpoilerCommentLink(Context context, String title, String spoiler) {
        super(context, title);
        this.spoiler = spoiler;
    }

    @Override
    protected void open() {
        SpoilerActivity.runActivity(context, spoiler, true);
    }
}
