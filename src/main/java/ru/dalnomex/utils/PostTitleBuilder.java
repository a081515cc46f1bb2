/*
 * Builds the styled title shown for a post. Search markers in the title become a highlight
 * background, small inline label images are appended for the post type and for tutorial or
 * recovery state, and a grey flow name with an arrow image can be put in front. Call setContext,
 * setPost and optionally setFlowEnabled before build(). Images go in by formatting the title_html
 * string resource with an enum name and parsing it with Strings.fromHtml, with this object as the
 * ImageGetter. getDrawable then turns that name back into a themed drawable.
 */
package ru.dalnomex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostType;

public class PostTitleBuilder implements Html.ImageGetter {
    private Context context;
    private Post post;
    private boolean flowEnabled = false;

    private static final String TOKEN_FOR_SEARCH_START = "<em class=\"searched-item\">";
    private static final String TOKEN_FOR_SEARCH_END = "</em>";

    public PostTitleBuilder setPost(Post post) {
        this.post = post;
        return this;
    }

    public PostTitleBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public PostTitleBuilder setFlowEnabled(boolean flowEnabled) {
        this.flowEnabled = flowEnabled;
        return this;
    }

    /**
     * Clears context and post after building so the builder keeps no Context or Post. A later
     * build needs both setters called again, or post.getTitle() throws a NullPointerException.
     */
    public SpannableStringBuilder build() {
        SpannableStringBuilder title = buildTitle();

        this.context = null;
        this.post = null;
        return title;
    }

    private SpannableStringBuilder buildTitle() {
        // Text inside each search marker pair gets a highlight background and the markers are
        // removed.
        SpannableStringBuilder spannableString = SpannableUtil.setSpanBetweenTokens(context, post.getTitle(), TOKEN_FOR_SEARCH_START, TOKEN_FOR_SEARCH_END);
        PostType postType = PostType.fromId(post.getPostType());
        // Only translation and sandbox posts get a type label; every other type adds nothing here.
        switch (postType) {
            case TRANSLATE:
                appendTitleImage(spannableString, DrawableType.TRANSLATE);
                break;
            case SANDBOX:
                appendTitleImage(spannableString, DrawableType.SANDBOX);
                break;
        }
        // Tutorial wins over recovery, so at most one of these two labels is appended.
        if (post.isTutorial()) {
            appendTitleImage(spannableString, DrawableType.TUTORIAL);
        } else if (post.isRecoveryMode()) {
            appendTitleImage(spannableString, DrawableType.RECOVERY);
        }

        // With a flow and flowEnabled both present, the result reads: grey flow name, arrow image,
        // a space, then the highlighted title with its labels.
        if ((post.getFlow() != null) && flowEnabled) {
            SpannableStringBuilder spannableStringFlow = new SpannableStringBuilder();
            spannableStringFlow.append(Strings.fromHtml("<font color='#b3b3b3'>" + post.getFlow().getName() + "</font>"));
            appendTitleImage(spannableStringFlow, DrawableType.FLOW);
            spannableStringFlow.append(" ").append(spannableString);

            return spannableStringFlow;
        }
        return spannableString;
    }

    private void appendTitleImage(SpannableStringBuilder ssb, DrawableType type) {
        // The enum name is the format argument of title_html, and Html parsing with this as the
        // ImageGetter is expected to hand it back as the source string in getDrawable.
        ssb.append(Strings.fromHtml(String.format(context.getString(R.string.title_html), type.toString()), this, null));
    }

    private enum DrawableType {
        TRANSLATE,
        SANDBOX,
        TUTORIAL,
        RECOVERY,
        FLOW,
    }

    /**
     * An unknown source name leaves resId at 0 and falls back to ic_empty; a known one has its
     * theme attribute resolved to a drawable resource id. The result is wrapped in a
     * LevelListDrawable with bounds set to the intrinsic size, because Html image spans draw by
     * the drawable's bounds, and a new LevelListDrawable's bounds are all zero.
     */
    @Override
    public Drawable getDrawable(String source) {
        DrawableType type;
        try {
            type = DrawableType.valueOf(source);
        } catch (IllegalArgumentException ex) {
            type = null;
            ex.printStackTrace();
        }

        int resId = 0;
        if (type != null) {
            switch (type) {
                case TRANSLATE:
                    resId = R.attr.tmLabelTranslate;
                    break;
                case SANDBOX:
                    resId = R.attr.tmLabelSandbox;
                    break;
                case TUTORIAL:
                    resId = R.attr.tmLabelTutorial;
                    break;
                case RECOVERY:
                    resId = R.attr.tmLabelRecovery;
                    break;
                case FLOW:
                    resId = R.attr.tmPostArrow;
                    break;
            }
        }

        Drawable resource;
        if (resId == 0) {
            resource = ContextCompat.getDrawable(context, R.drawable.ic_empty);
        } else {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(resId, value, true);
            resource = ContextCompat.getDrawable(context, value.resourceId);
        }

        LevelListDrawable d = new LevelListDrawable();
        d.addLevel(0, 0, resource);
        d.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
        return d;
    }
}
