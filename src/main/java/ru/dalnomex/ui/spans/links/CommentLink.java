package ru.dalnomex.ui.spans.links;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link put in a comment's text in place of what the text can't show: its title, clickable as a
 * whole, opens the thing.
 */
abstract class CommentLink extends SpannableString {

    protected final Context context;

    CommentLink(Context context, CharSequence title) {
        super(title);
        this.context = context;
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open();
            }
        }, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    protected abstract void open();
}
