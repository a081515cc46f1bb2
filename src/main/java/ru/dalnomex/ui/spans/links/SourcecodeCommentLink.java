package ru.dalnomex.ui.spans.links;

import android.content.Context;

import ru.dalnomex.R;
import ru.dalnomex.ui.activity.SpoilerActivity;

/**
 * A block of code of a comment, opened on a screen of its own.
 */
public class SourcecodeCommentLink extends CommentLink {

    private final String source;

    /**
     * source: the whole block, its pre and code tags included.
     */
    public SourcecodeCommentLink(Context context, String source) {
        super(context, context.getString(R.string.comment_link_code));
        this.source = source;
    }

    @Override
    protected void open() {
        SpoilerActivity.runActivity(context, source, false);
    }
}
