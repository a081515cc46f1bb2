/*
 * Renders one comment row: author, date, rating, formatted text, header colors, indentation by
 * reply level, and font. The constructor works out the deepest indent level from the screen width
 * and attaches touch and long-press listeners to both the text and the whole row. The touch
 * listener records the last touch point, so a long press can pass it to the context-menu listener
 * along with the bound item. Binding reads everything from the CommentItem, so its color set, font
 * and font size must be set first. The constructor uses the text view, so views must already be
 * bound when super returns.
 */
package ru.dalnomex.ui.adapter.comments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.model.Comment;
import ru.dalnomex.model.Font;
import ru.dalnomex.model.FontSize;
import ru.dalnomex.ui.spans.ClickableMovementMethod;
import ru.dalnomex.utils.CommentProxy;
import ru.dalnomex.utils.Typefaces;
import ru.dalnomex.utils.UtilsDate;

public class CommentViewHolder extends ViewHolder<CommentItem> {

    public interface OnCommentContextMenuListener {
        void onShowCommentItemContextMenu(View view, CommentItem listItem, float x, float y);
    }

    /**
     * Indent per level in dp; multiplied by the display density to get pixels.
     */
    private static final int LEVEL_PADDING = 8;
    private static final float LEVEL_PADDING_MAX = 0.35f; // 35% screen width
    public static final String PLUS = "+";
    /**
     * Formatted text longer than this many characters is cut to this length before display.
     */
    public static final int MAX_COMMENT_LENGTH = 4096;

    private OnCommentContextMenuListener onCommentContextMenuListener;

    @BindView(R.id.title_container)
    RelativeLayout titleContainer;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.rating)
    TextView rating;
    @BindView(R.id.text)
    TextView text;

    private CommentItem commentItem;
    /**
     * Deepest indent level, computed once per holder from the full display width.
     */
    private int maxLevel;
    /**
     * Last touch position within whichever view was touched. The text and the row share it because
     * both use the same listeners.
     */
    private float x;
    private float y;

    public CommentViewHolder(View itemView, OnCommentContextMenuListener onCommentContextMenuListener) {
        super(itemView);
        initMaxLevel();
        this.onCommentContextMenuListener = onCommentContextMenuListener;
        // The touch listener returns false, so link clicks and long-press detection still run
        // normally.
        text.setOnTouchListener(onTouchListener);
        itemView.setOnTouchListener(onTouchListener);
        text.setOnLongClickListener(onLongClickListener);
        itemView.setOnLongClickListener(onLongClickListener);
        text.setMovementMethod(ClickableMovementMethod.getInstance());
    }

    @Override
    public void bind(CommentItem item) {
        this.commentItem = item;
        Comment comment = item.getComment();
        if (comment.getAuthor() != null) {
            author.setText(comment.getAuthor().getLogin());
        } else {
            author.setText(null);
        }

        setDate(comment);
        setRating(item);
        // Formats the raw message with this holder's context; setText then applies the length cap.
        setText(new CommentProxy(getContext()).getFormattedComment(comment.getMessage()));
        setColors(item);
        setMargin(item);
        setFont(item);
    }

    /**
     * Uses the system display metrics. Example: a screen 1080 px wide at density 3 gives 1080 *
     * 0.35 / 8 / 3 = 15.75. The cast makes that 15, and minus 1 gives 14, so indents stop at 14 *
     * 8 = 112 dp, inside 35% of the 360 dp width.
     */
    private void initMaxLevel() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        maxLevel = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * LEVEL_PADDING_MAX / LEVEL_PADDING / density) - 1;
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            x = motionEvent.getX();
            y = motionEvent.getY();
            return false;
        }
    };

    /**
     * Consumes the long press only when a listener exists; otherwise it returns false so the
     * view's default handling runs.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            if (onCommentContextMenuListener != null) {
                onCommentContextMenuListener.onShowCommentItemContextMenu(view, commentItem, x, y);
                return true;
            }
            return false;
        }
    };

    private void setDate(Comment comment) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null or "0" change time means the comment was not edited, so the published time is
        // shown. Otherwise the change time is shown, followed by the "changed" label.
        if (comment.getTimeChanged() == null || comment.getTimeChanged().equals("0")) {
            stringBuilder.append(UtilsDate.parseDateWithTimeZone(comment.getTimePublished(), getContext().getResources()));
        } else {
            stringBuilder.append(UtilsDate.parseDateWithTimeZone(comment.getTimeChanged(), getContext().getResources()));
            stringBuilder.append(" ").append(getContext().getString(R.string.comment_changed));
        }

        date.setText(stringBuilder.toString());
    }

    private void setRating(CommentItem item) {
        StringBuilder stringBuilder = new StringBuilder();
        Comment comment = item.getComment();
        // Example: a score of 5 shows "+5" in the plus color, and -3 shows "-3" because the sign
        // comes from the number itself. A score of 0 shows "0" in the color set's zero color,
        // which needs a non-null color set.
        if (comment.getScore() > 0) {
            stringBuilder.append(PLUS);
            rating.setTextColor(ContextCompat.getColor(getContext(), R.color.rating_plus));
        } else if (comment.getScore() < 0) {
            rating.setTextColor(ContextCompat.getColor(getContext(), R.color.rating_minus));
        } else {
            rating.setTextColor(item.getCommentColorSet().getCommentZeroColor());
        }

        stringBuilder.append(comment.getScore());

        rating.setText(stringBuilder.toString());
    }

    private void setText(CharSequence formattedComment) {
        CharSequence comment  = formattedComment;
        // Cut by character count, so a 5000-character comment shows only its first 4096
        // characters.
        if (formattedComment.length() > MAX_COMMENT_LENGTH) {
            comment = formattedComment.subSequence(0, MAX_COMMENT_LENGTH);
        }
        text.setText(comment);
    }

    /**
     * Header colors are chosen in priority order: own comment, then new comment, then the post
     * author's comment. Logins are compared ignoring case. All three cases use the highlighted
     * text colors; any other comment gets a transparent background and the plain colors.
     */
    private void setColors(CommentItem item) {
        CommentItem.CommentColorSet commentColorSet = item.getCommentColorSet();
        String commentAuthorLogin = item.getComment().getAuthor() != null
                ? item.getComment().getAuthor().getLogin()
                : null;
        boolean equalUserLogin = Strings.equalsIgnoreCase(item.getUserLogin(), commentAuthorLogin);
        boolean equalPostAuthor = Strings.equalsIgnoreCase(item.getPostAuthor(), commentAuthorLogin);

        if (equalUserLogin) {
            titleContainer.setBackgroundColor(commentColorSet.getOwnBackground());
            date.setTextColor(commentColorSet.getDateHighlightedColor());
            author.setTextColor(commentColorSet.getAuthorHighlightedColor());
        } else if (item.getComment().isNewComment()) {
            titleContainer.setBackgroundColor(commentColorSet.getNewBackground());
            date.setTextColor(commentColorSet.getDateHighlightedColor());
            author.setTextColor(commentColorSet.getAuthorHighlightedColor());
        } else if (equalPostAuthor) {
            titleContainer.setBackgroundColor(commentColorSet.getAuthorBackground());
            date.setTextColor(commentColorSet.getDateHighlightedColor());
            author.setTextColor(commentColorSet.getAuthorHighlightedColor());
        } else {
            titleContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            date.setTextColor(commentColorSet.getDateColor());
            author.setTextColor(commentColorSet.getAuthorColor());
        }
    }

    private void setMargin(CommentItem item) {
        // The content view must sit in a RelativeLayout, otherwise this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();

        // Example: level 0 is passed as 1 and comes back as 2, so at density 3 the margin is 2 * 8
        // * 3 = 48 px. Inputs at or above maxLevel are clamped to maxLevel.
        int level = calculateCommentLevel(item.getComment().getLevel() + 1);
        int margin = calculateCommentMargin(level);

        layoutParams.setMargins(margin, 0, 0, 0);
        content.setLayoutParams(layoutParams);
    }

    private void setFont(CommentItem item) {
        Font font = item.getFont();
        FontSize fontSize = item.getFontSize();
        Typeface typeface;
        // Any other font, including the default, uses Roboto-Regular loaded through Typefaces. A
        // null font throws at the switch.
        switch (font) {
            case GEORGIA:
                typeface = Typeface.SERIF;
                break;
            case COURIER:
                typeface = Typeface.MONOSPACE;
                break;
            default:
                typeface = Typefaces.get(getContext(), "Roboto-Regular");
                break;
        }
        // The size is in scaled pixels, so it follows the user's system text size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.getValue());
        text.setTypeface(typeface);
    }

    /**
     * Returns level + 1 below the cap and maxLevel at or above it. With maxLevel 14, an input of
     * 13 gives 14 and an input of 20 also gives 14.
     */
    private int calculateCommentLevel(int level) {
        if (level >= maxLevel) {
            return maxLevel;
        } else {
            return level + 1;
        }
    }

    /**
     * Rounds to whole pixels; for example, level 3 at density 2.625 gives 3 * 8 * 2.625 = 63.
     */
    private int calculateCommentMargin(int level) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(level * LEVEL_PADDING * density);
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }

}
