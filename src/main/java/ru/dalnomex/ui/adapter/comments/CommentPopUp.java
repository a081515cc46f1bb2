/*
 * Context popup for a comment offering answer, vote up and vote down. ButterKnife binds its views
 * and click handlers from the content view in the constructor. Each click first dismisses the
 * popup, then forwards the action to the listener if one was given. setData disables and greys out
 * both vote buttons when the user is not logged in or the comment does not allow voting. Each time
 * the popup is shown as a drop-down, the answer icon is tinted.
 */
package ru.dalnomex.ui.adapter.comments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.dalnomex.R;
import ru.dalnomex.model.Comment;
import ru.dalnomex.ui.widget.CommentsContextMenu;
import ru.dalnomex.utils.ColorsHelper;

public class CommentPopUp extends CommentsContextMenu {

    /**
     * Receives the chosen action after the popup has been dismissed. If no listener is given,
     * clicks only close the popup.
     */
    public interface OnCommentActionListener {

        void onAnswer();

        void onVoteUp();

        void onVoteDown();
    }

    @BindView(R.id.voteUp)
    View voteUpButton;
    @BindView(R.id.voteDown)
    View voteDownButton;
    @BindView(R.id.answer_image)
    ImageView answerImage;
    @BindView(R.id.vote_up_image)
    ImageView voteUpImage;
    @BindView(R.id.vote_down_image)
    ImageView voteDownImage;

    private OnCommentActionListener onCommentActionListener;

    public CommentPopUp(View contentView, OnCommentActionListener onCommentActionListener) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
        this.onCommentActionListener = onCommentActionListener;
    }

    @OnClick(R.id.answer)
    public void answer() {
        // The popup closes whether or not a listener is set.
        dismiss();
        if (onCommentActionListener != null) {
            onCommentActionListener.onAnswer();
        }
    }

    @OnClick(R.id.voteUp)
    public void voteUp() {
        dismiss();
        if (onCommentActionListener != null) {
            onCommentActionListener.onVoteUp();
        }
    }

    @OnClick(R.id.voteDown)
    public void voteDown() {
        dismiss();
        if (onCommentActionListener != null) {
            onCommentActionListener.onVoteDown();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // The tint is applied after the superclass shows the popup, using the color from the theme
        // attribute.
        ColorsHelper.setColorFilter(answerImage, R.attr.tmPopupTextColor);
    }

    /**
     * A null comment counts as votable, so without a comment only a missing login disables voting.
     * Nothing here re-enables the buttons, so a later call with a votable comment leaves them
     * disabled.
     */
    public void setData(Comment comment, boolean isLogin) {
        if ((comment != null && !comment.isCanVote()) || !isLogin) {
            disableButtons();
        }
    }

    /**
     * Disabling the buttons stops their clicks; the icons are separate image views, so they are
     * tinted on their own to look disabled.
     */
    private void disableButtons() {
        voteUpButton.setEnabled(false);
        voteDownButton.setEnabled(false);
        ColorsHelper.setColorFilter(voteUpImage, R.attr.tmCommentDisabledColor);
        ColorsHelper.setColorFilter(voteDownImage, R.attr.tmCommentDisabledColor);
    }
}
