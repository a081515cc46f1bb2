/*
 * Wraps one comment with the display settings a comment row needs when it is bound. These are the
 * post author's and current user's logins for highlighting, a color set, a font and font size, and
 * the level of the following comment. The comment is required and checked for null. The other
 * settings are plain mutable fields filled in by whoever builds the list and read by the row
 * holder. The item id is the comment's id, and every item uses the comment layout as its view
 * type.
 */
package ru.dalnomex.ui.adapter.comments;

import android.support.annotation.NonNull;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;
import ru.dalnomex.model.Comment;
import ru.dalnomex.model.Font;
import ru.dalnomex.model.FontSize;

public class CommentItem extends Item {

    /**
     * Sentinel for nextCommentLevel, which is also the field's starting value, so an item never
     * given a level reports no following comment.
     */
    public static final int NO_NEXT_COMMENT = -1;
    public static final int VIEW_TYPE_COMMENT = R.layout.item_comment;

    @NonNull
    private Comment comment;

    private String postAuthor;
    private String userLogin;
    private CommentColorSet commentColorSet;
    private int nextCommentLevel = NO_NEXT_COMMENT;
    /**
     * Package-private fields, readable directly within this package. The holder switches on the
     * font, so a font left null throws there when the row is bound.
     */
    Font font;
    FontSize fontSize;

    public CommentItem(@NonNull Comment comment) {
        // The annotation alone does not reject nulls, so the constructor checks and throws with
        // the parameter name.
        if (comment == null) {
            throw new NullPointerException("comment");
        }

        this.comment = comment;
    }

    @NonNull
    public Comment getComment() {
        return comment;
    }

    public String getPostAuthor() {
        return postAuthor;
    }

    public void setPostAuthor(String postAuthor) {
        this.postAuthor = postAuthor;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public CommentColorSet getCommentColorSet() {
        return commentColorSet;
    }

    public void setCommentColorSet(CommentColorSet commentColorSet) {
        this.commentColorSet = commentColorSet;
    }

    public int getNextCommentLevel() {
        return nextCommentLevel;
    }

    public void setNextCommentLevel(int nextCommentLevel) {
        this.nextCommentLevel = nextCommentLevel;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public long getId() {
        // Taken from the comment, so two items wrapping comments with the same id report the same
        // id.
        return comment.getId();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_COMMENT;
    }

    /**
     * Holds resolved color values, not resource ids, because the holder passes them straight to
     * setBackgroundColor and setTextColor. Every field starts at 0, which as a color is fully
     * transparent, until its setter runs.
     */
    public static class CommentColorSet {

        /**
         * Title backgrounds for the post author's comment, a new comment and the user's own
         * comment. The holder checks own first, then new, then post author.
         */
        private int authorBackground;
        private int newBackground;
        private int ownBackground;

        /**
         * The highlighted pair goes with any of the three backgrounds above; the plain author and
         * date colors go with the transparent default.
         */
        private int authorHighlightedColor;
        private int dateHighlightedColor;
        private int authorColor;
        private int dateColor;

        /**
         * Rating text color used only when the score is exactly zero; positive and negative scores
         * use fixed resource colors.
         */
        private int commentZeroColor;

        public void setAuthorBackground(int authorBackground) {
            this.authorBackground = authorBackground;
        }

        public void setNewBackground(int newBackground) {
            this.newBackground = newBackground;
        }

        public void setOwnBackground(int ownBackground) {
            this.ownBackground = ownBackground;
        }

        public void setAuthorHighlightedColor(int authorHighlightedColor) {
            this.authorHighlightedColor = authorHighlightedColor;
        }

        public void setDateHighlightedColor(int dateHighlightedColor) {
            this.dateHighlightedColor = dateHighlightedColor;
        }

        public void setAuthorColor(int authorColor) {
            this.authorColor = authorColor;
        }

        public void setDateColor(int dateColor) {
            this.dateColor = dateColor;
        }

        public void setCommentZeroColor(int commentZeroColor) {
            this.commentZeroColor = commentZeroColor;
        }

        /**
         * Lets a subclass that overrides this refuse to equal a plain set, so equality stays
         * symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof CommentColorSet;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof CommentColorSet)) return false;
            CommentColorSet other = (CommentColorSet) o;
            // Asks the other object rather than this one, so a subclass's stricter canEqual is
            // respected from either side.
            if (!other.canEqual(this)) return false;
            if (this.getAuthorBackground() != other.getAuthorBackground()) return false;
            if (this.getNewBackground() != other.getNewBackground()) return false;
            if (this.getOwnBackground() != other.getOwnBackground()) return false;
            if (this.getAuthorHighlightedColor() != other.getAuthorHighlightedColor()) return false;
            if (this.getDateHighlightedColor() != other.getDateHighlightedColor()) return false;
            if (this.getAuthorColor() != other.getAuthorColor()) return false;
            if (this.getDateColor() != other.getDateColor()) return false;
            if (this.getCommentZeroColor() != other.getCommentZeroColor()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Mixes the same eight fields that equals compares, so equal sets hash alike. Example:
            // all zero except authorBackground = 2 gives 1 * 59 + 2 = 61 after the first step,
            // multiplied by 59 at each of the seven remaining steps. The int wraps on overflow, as
            // Java arithmetic does.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getAuthorBackground();
            result = result * PRIME + this.getNewBackground();
            result = result * PRIME + this.getOwnBackground();
            result = result * PRIME + this.getAuthorHighlightedColor();
            result = result * PRIME + this.getDateHighlightedColor();
            result = result * PRIME + this.getAuthorColor();
            result = result * PRIME + this.getDateColor();
            result = result * PRIME + this.getCommentZeroColor();
            return result;
        }

        @Override
        public String toString() {
            return "CommentItem.CommentColorSet(authorBackground=" + this.getAuthorBackground() + ", newBackground=" + this.getNewBackground() + ", ownBackground=" + this.getOwnBackground() + ", authorHighlightedColor=" + this.getAuthorHighlightedColor() + ", dateHighlightedColor=" + this.getDateHighlightedColor() + ", authorColor=" + this.getAuthorColor() + ", dateColor=" + this.getDateColor() + ", commentZeroColor=" + this.getCommentZeroColor() + ")";
        }

        public int getAuthorBackground() {
            return this.authorBackground;
        }

        public int getNewBackground() {
            return this.newBackground;
        }

        public int getOwnBackground() {
            return this.ownBackground;
        }

        public int getAuthorHighlightedColor() {
            return this.authorHighlightedColor;
        }

        public int getDateHighlightedColor() {
            return this.dateHighlightedColor;
        }

        public int getAuthorColor() {
            return this.authorColor;
        }

        public int getDateColor() {
            return this.dateColor;
        }

        public int getCommentZeroColor() {
            return this.commentZeroColor;
        }
    }


}
