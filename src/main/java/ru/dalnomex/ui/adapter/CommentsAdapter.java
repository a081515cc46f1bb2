/*
 * Binds a flat list of threaded comments to list rows, indenting each row's content and divider by
 * its nesting level and colouring its header by whether the comment is the reader's own, new, or
 * written by the post's author. The caller sets the inflater and the post author, then supplies
 * data through setItems. addItems later splices fresh comments into that same list beside their
 * siblings or under their parent, and returns the positions of those not written by the current
 * user. Every notifyDataSetChanged recomputes the maximum indent level from the screen width, and
 * getItemView reads that cap when it sets margins. Touch coordinates from any row are kept for
 * callers to read afterwards.
 */
package ru.dalnomex.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;

import ru.dalnomex.R;
import ru.dalnomex.api.model.comments.CommentData;
import ru.dalnomex.api.model.user.AuthorData;
import ru.dalnomex.storage.KV;
import ru.dalnomex.storage.Storage;
import ru.dalnomex.ui.spans.LinkTouchMovementMethod;
import ru.dalnomex.utils.Typefaces;
import ru.dalnomex.utils.UtilsDate;

/**
 * Adapter for comments which indent according to level and date sort algorithm
 */
public class CommentsAdapter extends BaseAdapter {

    // for item content indent
    private static final int LEVEL_PADDING = 8;
    /**
     * Fraction of the screen width that the deepest indent may take up; calculateMaxLevel turns it
     * into a level cap.
     */
    private static final float LEVEL_PADDING_MAX = 0.35f;

    /**
     * A single shared template whose id getItemById overwrites before each search.
     */
    private static final CommentData ITEM_COMMENT_DEFAULT = new CommentData();

    /**
     * Login of the post's author; it must be set through setAuthorPost before rows are bound,
     * because getItemView calls equals on it.
     */
    private String mAuthorPost;
    private int mAuthorBg, mNewBg, mOwnBg, mAuthorColor, mDateColor, mAuthorHighlightedColor,
            mDateHighlightedColor;

    private LayoutInflater mLayoutInflater;
    private List<CommentData> mData;
    private Activity mActivity;
    /**
     * Deepest level that still gets its own indent; deeper comments are drawn at this level.
     */
    private int mMaxLevel;

    /**
     * Last touch position within a row or its text, updated by the listeners that getView
     * installs.
     */
    private int mLastEventX;
    private int mLastEventY;

    /**
     * Current user's login, used to colour the reader's own comments and to keep them out of the
     * new-comment queue in addItems.
     */
    private String mMyLogin;

    public static final int TYPE_ITEM = 0;


    public CommentsAdapter(Activity activity) {
        mActivity = activity;

        /** Getting colors from theme - begin */
        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused for every attribute; each attribute is resolved to a resource
        // id, and that id is then turned into a colour.
        mActivity.getTheme().resolveAttribute(R.attr.tmCommentAuthorBg, typedValue, true);
        mAuthorBg = mActivity.getResources().getColor(typedValue.resourceId);
        //---------------------------
        mActivity.getTheme().resolveAttribute(R.attr.tmCommentNewBg, typedValue, true);
        mNewBg = mActivity.getResources().getColor(typedValue.resourceId);
        //---------------------------
        mActivity.getTheme().resolveAttribute(R.attr.tmCommentOwnBg, typedValue, true);
        mOwnBg = mActivity.getResources().getColor(typedValue.resourceId);
        //---------------------------
        mActivity.getTheme().resolveAttribute(R.attr.tmCommentHighlightedAuthorColor, typedValue,
                true);
        mAuthorHighlightedColor = mActivity.getResources().getColor(typedValue.resourceId);
        //---------------------------
        mActivity.getTheme().resolveAttribute(R.attr.tmCommentHighlightedDateColor, typedValue,
                true);
        mDateHighlightedColor = mActivity.getResources().getColor(typedValue.resourceId);
        //---------------------------
        mActivity.getTheme().resolveAttribute(R.attr.tmCommentAuthorColor, typedValue, true);
        mAuthorColor = mActivity.getResources().getColor(typedValue.resourceId);
        //---------------------------
        mActivity.getTheme().resolveAttribute(R.attr.tmCommentDateColor, typedValue, true);
        mDateColor = mActivity.getResources().getColor(typedValue.resourceId);
        /** Getting colors from theme - end */

        AuthorData me = Storage.getCurrentUser(mActivity);
        // With no stored user the login is empty, so a comment counts as the reader's own only if
        // its author login is empty too.
        if (me != null) {
            mMyLogin = me.getLogin();
        } else {
            mMyLogin = "";
        }

        // The cap is computed once here and again on every notifyDataSetChanged.
        calculateMaxLevel();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so every position lookup made before setItems yields
        // nothing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType only ever returns TYPE_ITEM, so recycled views always hold the single
        // row layout.
        return 3;
    }

    @Override
    public CommentData getItem(int position) {
        CommentData item = null;

        // set 'null', unless the position precede the count
        if (position < getCount()) {
            int pos = getRealPosition(position);

            // Any exception from the lookup, such as one caused by a negative position, is
            // swallowed and leaves null.
            try {
                item = mData.get(pos);
            } catch (Exception e) {}
        }

        return item;
    }

    /**
     * The list has no header row, so row N is element N of the data, as getView binds it.
     */
    public int getRealPosition(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;

        // set 0, unless the position precede the count
        if (position < getCount()) {
            int pos = getRealPosition(position);

            try {
                // A failure here yields id 0, the same result as a position past the end.
                id = mData.get(pos).getId();
            } catch (Exception e) {}
        }

        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A fresh row is inflated and its views are cached in a ViewHolder stored as the view's
        // tag; recycled rows take the holder back from the tag, so the layout params objects are
        // reused too.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            switch (getItemViewType(position)) {
                case TYPE_ITEM:
                    // Requires setLayoutInflater to have been called first, since the inflater
                    // field is null until then.
                    convertView = mLayoutInflater.inflate(R.layout.item_comment, null);

                    viewHolder.layoutContent = convertView.findViewById(R.id.rl_content);
                    viewHolder.textAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                    viewHolder.textDate = (TextView) convertView.findViewById(R.id.tv_date);
                    viewHolder.layoutTitle = (RelativeLayout) convertView.findViewById(R.id.ll_title);
                    viewHolder.textRating = (TextView) convertView.findViewById(R.id.tv_rating);
                    viewHolder.textText = (TextView) convertView.findViewById(R.id.tv_text);
                    viewHolder.divider = convertView.findViewById(R.id.vDiv);
                    viewHolder.textText = (TextView) convertView.findViewById(R.id.tv_text);

                    // Content margins are set on every bind in getItemView; only the full width
                    // and the wrapped height are fixed here.
                    viewHolder.contentLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Divider height is 1dp rounded to pixels; density 2 gives (int)(2.5) = 2 px.
                    viewHolder.dividerLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (1 * Resources.getSystem().getDisplayMetrics().density + 0.5)
                    );

                    // Make links clickable
                    viewHolder.textText.setMovementMethod(new LinkTouchMovementMethod());

                    // Font settings are read once per inflated row, so a changed preference shows
                    // only on rows inflated after the change.
                    setFont(viewHolder.textText);

                    // Both listeners return false, so the touch stays unconsumed and link handling
                    // and list clicks still run; they only record coordinates relative to the
                    // touched view.
                    viewHolder.textText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mLastEventX = (int) event.getX();
                            mLastEventY = (int) event.getY();

                            return false;
                        }
                    });

                    convertView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mLastEventX = (int) event.getX();
                            mLastEventY = (int) event.getY();

                            return false;
                        }
                    });

                    convertView.setTag(viewHolder);
                    break;
			}
		} else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case TYPE_ITEM:
            default:
				// Runs for fresh and recycled rows alike, overwriting every text, colour and
				// margin left by the item the row showed before.
				convertView = getItemView(convertView, viewHolder, position);
				break;
		}

        return convertView;
    }

    /**
     * Deploy the list item
     *
     * @param convertView holding view
     * @param viewHolder  views holder
     * @param position    the position of the item in the array
     *
     * @return completed components item
     */
    private View getItemView(View convertView, ViewHolder viewHolder, int position) {
        // Reads mData by position directly, which matches getRealPosition's identity mapping.
        CommentData commentItem = mData.get(position);

        // Author
        viewHolder.textAuthor.setText(commentItem.getAuthor().getLogin());

        // Time and status change
        StringBuilder dateAndChangedStatus = new StringBuilder();

        // A change time that is neither null nor "0" replaces the publish time and gets the
        // changed label; otherwise the publish time is shown.
        if (commentItem.getTimeChanged() != null &&
                !commentItem.getTimeChanged().equals("0")) {
            dateAndChangedStatus.append(UtilsDate.parseDateWithTimeZone(
                    commentItem.getTimeChanged(),
                    viewHolder.textDate.getResources())
            );
            dateAndChangedStatus.append(" " + mActivity.getString(R.string.comment_changed));
        } else {
            dateAndChangedStatus.append(UtilsDate.parseDateWithTimeZone(
                            commentItem.getTimePublished(),
                            viewHolder.textDate.getResources()
                    )
            );
        }
        viewHolder.textDate.setText(dateAndChangedStatus.toString());

        // Text
        CharSequence text = commentItem.getFormattedText();
        // Text longer than 4096 characters is cut down to its first 4096.
        if (text.length() > 4096) {
            text = commentItem.getFormattedText().subSequence(0, 4096);
        }
        viewHolder.textText.setText(text);

        // The branches are checked in order, so a comment of the reader's own keeps the own colour
        // even when it is new or written by the post's author; only the last branch uses the plain
        // colours.
        if (commentItem.getAuthor().getLogin().equals(mMyLogin)) {// my own comment
            viewHolder.layoutTitle.setBackgroundColor(mOwnBg);
            viewHolder.textDate.setTextColor(mDateHighlightedColor);
            viewHolder.textAuthor.setTextColor(mAuthorHighlightedColor);
        } else if (commentItem.isNew()) {// new comment
            viewHolder.layoutTitle.setBackgroundColor(mNewBg);
            viewHolder.textDate.setTextColor(mDateHighlightedColor);
            viewHolder.textAuthor.setTextColor(mAuthorHighlightedColor);
        } else if (mAuthorPost.equals(commentItem.getAuthor().getLogin())) {// comment by the post's author
            viewHolder.layoutTitle.setBackgroundColor(mAuthorBg);
            viewHolder.textDate.setTextColor(mDateHighlightedColor);
            viewHolder.textAuthor.setTextColor(mAuthorHighlightedColor);
        } else {
            viewHolder.layoutTitle.setBackgroundColor(
                    mActivity.getResources().getColor(R.color.transparent)
            );
            viewHolder.textDate.setTextColor(mDateColor);
            viewHolder.textAuthor.setTextColor(mAuthorColor);
        }

        // Raiting
        StringBuilder ratingString = new StringBuilder();
        // Positive scores get an explicit plus sign; negative scores already print their minus
        // sign.
        if (commentItem.getScore() > 0) {
            ratingString.append("+");
            viewHolder.textRating.setTextColor(
                    mActivity.getResources().getColor(R.color.rating_plus)
            );
        } else if (commentItem.getScore() < 0) {
            viewHolder.textRating.setTextColor(
                    mActivity.getResources().getColor(R.color.rating_minus)
            );
        } else {
            // get color from theme
            TypedValue typedValue = new TypedValue();
            // For a zero score the attribute's data is used directly as the colour, unlike the
            // constructor, which goes through a resource id.
            mActivity.getTheme().resolveAttribute(R.attr.tmCommentRatingZeroColor, typedValue, true);
            viewHolder.textRating.setTextColor(typedValue.data);
        }

        ratingString.append(commentItem.getScore());
        viewHolder.textRating.setText(ratingString.toString());

        // Intend the contents
        int level = mMaxLevel > commentItem.getLevel() ? commentItem.getLevel() : mMaxLevel;
        viewHolder.contentLayoutParams.setMargins(
                (int) ((level + 1) * LEVEL_PADDING * Resources.getSystem().getDisplayMetrics().density + 0.5),
                0,
                0,
                0
        );
        viewHolder.layoutContent.setLayoutParams(viewHolder.contentLayoutParams);

        // Intend  line divider
        level = commentItem.getLevel();
        // The divider uses the shallower of this row and the next one, so it lines up with the
        // next comment's start; a level 3 row followed by a level 1 row gets a level 1 divider, 32
        // px at density 2. The last row keeps its own level.
        if (position + 1 < getCount()) {
            int nextLevel = mData.get(position + 1).getLevel();
            if (nextLevel < level) {
                level = nextLevel;
            }
        }
        level = mMaxLevel > level ? level : mMaxLevel;
        viewHolder.dividerLayoutParams.setMargins(
                (int) ((level + 1) * LEVEL_PADDING * Resources.getSystem().getDisplayMetrics().density + 0.5),
                0, 0, 0
        );
        viewHolder.divider.setLayoutParams(viewHolder.dividerLayoutParams);

        return convertView;
    }

    private void setFont(TextView view) {

        KV kv = KV.getInstance(mActivity);
        // Stored preferences pick the font by index (default 0) and the size by index into
        // settings_font_sizes (default 4), and the chosen string is parsed as an sp value.
        int numFontBy = kv.getInt("pref_settings_comment_font", 0);
        int numSizeIndex = kv.getInt("pref_settings_comment_font_size", 4);

        int font_size = Integer.parseInt(
                mActivity.getResources().getStringArray(R.array.settings_font_sizes) [numSizeIndex]
        );

        Typeface typeface;
        // 1 gives serif, 2 gives monospace, and 0 or any other value gives Roboto-Regular.
        switch (numFontBy) {
            case 1:
                typeface = Typeface.SERIF;
                break;
            case 2:
                typeface = Typeface.MONOSPACE;
                break;
            case 0:
            default:
                typeface = Typefaces.get(mActivity, "Roboto-Regular");
                break;
        }

        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_size);
        view.setTypeface(typeface);
    }

    /**
     * Save comments
     *
     * @param listItems list of comments
     */
    public void setItems(List<CommentData> listItems) {
        // Keeps the caller's list itself, so later calls to addItems and clear modify that list;
        // addItems needs the list to support ListIterator.add.
        mData = listItems;
        notifyDataSetChanged();
    }

    /**
     * Returns a list of comments
     *
     * @return a list of comments
     */
    public List<CommentData> getData() {
        return mData;
    }

    /**
     * Add a list of comments to the existing elements in accordance with the sorting algorithm
     * by date.
     *
     * @param newCommentList list of comments
     *
     * @return queue a new comment, which will then be used to scroll through the list.
     */
    public Queue<Integer> addItems(List<CommentData> newCommentList) {
        Queue<Integer> newCommentPosition = null;

        // With no existing data the new list becomes the data, and null is returned instead of a
        // queue, so callers must handle null.
        if (mData == null || mData.size() == 0) {
            setItems(newCommentList);
            return null;
        }

        // Creating a queue. Save the position of new comment.
        newCommentPosition = new LinkedList<>();

        // Each new comment restarts the scan from the top, so a reply whose parent comes earlier
        // in the same batch can attach to that parent.
        for (CommentData newComment : newCommentList) {
            ListIterator<CommentData> itr = mData.listIterator();
            while (itr.hasNext()) {
                CommentData currentComment = itr.next();
                // The anchor is the first existing comment that is a sibling or the parent; a new
                // comment with no such anchor is never inserted.
                if (currentComment.getParentId() == newComment.getParentId() ||
                        currentComment.getId() == newComment.getParentId()) {
                    // Skips the following comments at the same or a deeper level, then steps back
                    // before the first shallower one, so the new comment lands at the end of that
                    // branch; if none is shallower it goes at the end. For example, [A id 1 level
                    // 0, B parent 1 level 1, C level 0] plus D with parent 1 and level 1 puts D at
                    // index 2, before C.
                    while (itr.hasNext()) {
                        CommentData nextComment = itr.next();
                        if (nextComment.getLevel() < newComment.getLevel()) {
                            itr.previous();
                            break;
                        }
                    }

                    if (!newComment.getAuthor().getLogin().equals(mMyLogin)) {
                        // previousIndex() + 1 is the index the comment takes once it is added, 2
                        // in the example above; the reader's own comments are neither queued nor
                        // marked new.
                        newCommentPosition.add(itr.previousIndex() + 1);
                        newComment.setNew(true);
                    }
                    itr.add(newComment);
                    break;
                }
            }
        }

        // Also recalculates mMaxLevel through the override below.
        notifyDataSetChanged();

        return newCommentPosition;
    }

    /**
     * Deletes the list of comments
     */
    public void clear() {
        if (mData != null) {
            // Empties the held list in place, which is the same list the caller passed to
            // setItems.
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Finds comments in the list by ID.
     *
     * @param commentId identifier of comment
     *
     * @return comments
     */
    public CommentData getItemById(long commentId) {
        // indexOf compares each element with this template through CommentData.equals; mData must
        // be non-null here.
        ITEM_COMMENT_DEFAULT.setId(commentId);
        int idx = mData.indexOf(ITEM_COMMENT_DEFAULT);
        return idx != -1 ? mData.get(idx) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        calculateMaxLevel();
        // The cap is recomputed first, so rows rebuilt after the notification use the current
        // screen width.
        super.notifyDataSetChanged();
    }

    public void calculateMaxLevel() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float widthPixel = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Levels have to fit within LEVEL_PADDING_MAX of the width in 8dp steps, minus one because
        // level 0 already takes one step; a width of 1080 px at density 2 gives (int)(0.35 * 1080
        // / 8 / 2) - 1 = 23 - 1 = 22.
        mMaxLevel = (int) (LEVEL_PADDING_MAX * widthPixel / (float) LEVEL_PADDING / density) - 1;
    }

    /**
     * Holds the views of an item
     */
    private class ViewHolder {
        public View layoutContent;
        public TextView textAuthor;
        public TextView textDate;
        public RelativeLayout layoutTitle;
        public TextView textRating;
        public TextView textText;

        public View divider;

        /**
         * Each row's params objects are changed and reapplied on every bind rather than allocated
         * again.
         */
        public LinearLayout.LayoutParams dividerLayoutParams;
        public LinearLayout.LayoutParams contentLayoutParams;
    }

    /**
     * Must be called before the first getView.
     */
    public void setLayoutInflater(LayoutInflater inflater) {
        mLayoutInflater = inflater;
    }

    /**
     * Returns the x coordinate where user last time touched the screen
     *
     * @return x coordinate
     */
    public int getLastEventX() {
        // The x value is relative to the row or text view last touched, not to the screen.
        return mLastEventX;
    }

    /**
     * Returns the у coordinate where user last time touched the screen
     *
     * @return y coordinate
     */
    public int getLastEventY() {
        return mLastEventY;
    }

    /**
     * Sets author's login
     *
     * @param authorPost login
     */
    public void setAuthorPost(String authorPost) {
        mAuthorPost = authorPost;
    }
}
