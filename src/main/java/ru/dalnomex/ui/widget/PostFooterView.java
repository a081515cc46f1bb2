/*
 * Shows a post's rating, reading count, comment count and favourite mark, and sends vote and
 * favourite requests through a PostManager. When a request completes, it updates both the held
 * Post and the views. setPostData fills the views from the Post, and the click handlers log an
 * analytics event when analytics is set before starting a request. Each request kind keeps its own
 * Subscription, and a new one starts only when Rx.checkSubscription allows it. Requests are made
 * only when a PostManager is set, and vote failures go through the ErrorHandler.
 */
package ru.dalnomex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dornevia.cp_android_utils.retrofit.RetrofitException;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.model.Post;
import ru.dalnomex.network.ErrorBody;
import ru.dalnomex.ui.activity.CommentsActivity;
import ru.dalnomex.utils.ColorsHelper;
import ru.dalnomex.utils.error.AppError;
import ru.dalnomex.utils.error.ErrorHandler;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class PostFooterView extends LinearLayout {
    @BindView(R.id.rating) TextView ratingText;
    @BindView(R.id.iv_reading_count) ImageView readingCountImage;
    @BindView(R.id.tv_reading_count) TextView readingCountText;
    @BindView(R.id.view_comments) View commentsView;
    @BindView(R.id.comments_icon) ImageView commentsImage;
    @BindView(R.id.comments) TextView commentsText;
    @BindView(R.id.fav_spacer) View favSpacer;
    @BindView(R.id.tv_fav) ImageView favorite;
    @BindView(R.id.iv_voted) ImageView votedImage;
    @BindView(R.id.iv_vote_down) ImageView voteDownImage;
    @BindView(R.id.iv_vote_up) ImageView voteUpImage;
    private Post post;
    /**
     * Current vote request; it is checked before a new vote starts and is unsubscribed by release.
     */
    private Subscription voteSubscription;
    private Subscription favouritesSubscription;
    private HabrAnalytics analytics;

    /**
     * While this is null, vote and favourite clicks still log analytics but send no request.
     */
    private PostManager postManager;

    /**
     * Dereferenced in handleVoteError, so it must be set before any vote can fail.
     */
    private ErrorHandler errorHandler;

    public void setPostManager(PostManager postManager) {
        this.postManager = postManager;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public PostFooterView(Context context) {
        super(context);
    }

    public PostFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The vote and favourites requests are unsubscribed here.
     */
    public void release() {
        Rx.safeUnsubscribe(voteSubscription);
        Rx.safeUnsubscribe(favouritesSubscription);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields and the click handlers; every line below and every setter
        // need these fields.
        ButterKnife.bind(this);

        // Starts with the vote arrows shown and the voted mark hidden, the same as setRating gives
        // for a null score.
        voteDownImage.setVisibility(View.VISIBLE);
        voteUpImage.setVisibility(View.VISIBLE);
        votedImage.setVisibility(View.GONE);

        // The voted mark and reading icon take the bar filter colour, and the comments icon takes
        // the primary colour.
        ColorsHelper.setColorFilter(votedImage, R.attr.tmPostBottomBarColorFilter);
        ColorsHelper.setColorFilter(readingCountImage, R.attr.tmPostBottomBarColorFilter);
        ColorsHelper.setColorFilter(commentsImage, R.attr.colorPrimary);
    }

    @SuppressWarnings("unused") @OnClick(R.id.tv_fav)
    public void onFavouriteClick() {
        if (analytics != null) {
            // The event name follows the state before the toggle, so removing is logged when the
            // post is currently a favourite.
            String event = post.isFavorite() ? "removesFromFavsFromPost" : "addToFavsFromPost";
            analytics.trackFlurryEvent(event, null);
        }
        // Asks for the opposite of the post's current flag; the flag itself changes only when the
        // request answers.
        toggleFavorite(!post.isFavorite());
    }

    @SuppressWarnings("unused") @OnClick(R.id.iv_vote_down)
    public void voteDown() {
        if (analytics != null) {
            Map<String, String> params = new HashMap<>();
            params.put("rateType", "minus");
            analytics.trackFlurryEvent("postRateAction", params);
        }
        voteForPost(false);
    }

    @SuppressWarnings("unused") @OnClick(R.id.iv_vote_up)
    public void voteUp() {
        if (analytics != null) {
            Map<String, String> params = new HashMap<>();
            params.put("rateType", "plus");
            analytics.trackFlurryEvent("postRateAction", params);
        }

        voteForPost(true);
    }

    /**
     * Opens the comments screen for the held post's id, after logging the click when analytics is
     * set.
     */
    @SuppressWarnings("unused") @OnClick(R.id.view_comments)
    public void viewComments() {
        if (analytics != null) analytics.trackFlurryEvent("clickComments", null);
        CommentsActivity.runActivity(getContext(), post.getId());
    }

    /**
     * The score picks the text and the icons. Null gives a dash with the arrows shown. A positive
     * score gives a plus sign and the plus colour, and a negative one gives its own minus sign and
     * the minus colour; both hide the arrows behind the voted mark. Example: 12 shows "+12", and
     * -3 shows "-3". Zero prints "0" and changes neither the colour nor the icons, so they keep
     * what an earlier call set.
     */
    public void setRating(Integer score, Integer vote, boolean canVote) {
        StringBuilder ratingBuilder = new StringBuilder();
        if (score == null) {
            ratingBuilder.append("—");

            voteUpImage.setVisibility(View.VISIBLE);
            voteDownImage.setVisibility(View.VISIBLE);
            votedImage.setVisibility(View.GONE);
        } else if (score > 0) {
            ratingBuilder.append("+").append(score);
            ratingText.setTextColor(ColorsHelper.colorByAttribute(getContext(), R.attr.tmFeedRatingPlus));

            voteUpImage.setVisibility(View.GONE);
            voteDownImage.setVisibility(View.GONE);

            votedImage.setVisibility(View.VISIBLE);
        } else if (score < 0) {
            ratingBuilder.append(score);
            ratingText.setTextColor(ColorsHelper.colorByAttribute(getContext(), R.attr.tmFeedRatingMinus));

            voteUpImage.setVisibility(View.GONE);
            voteDownImage.setVisibility(View.GONE);

            votedImage.setVisibility(View.VISIBLE);
        } else {
            ratingBuilder.append(score);
        }

        // canVote decides whether the arrows are clickable and how they are tinted; the score
        // branches above decide whether they show at all.
        if (canVote) {
            // A footer that showed a closed vote gets its arrows back.
            voteDownImage.setEnabled(true);
            voteUpImage.setEnabled(true);
            voteDownImage.setImageResource(R.drawable.vote_down);
            voteUpImage.setImageResource(R.drawable.vote_up);
            voteDownImage.clearColorFilter();
            voteUpImage.clearColorFilter();
        } else {
            voteDownImage.setEnabled(false);
            voteUpImage.setEnabled(false);
            ColorsHelper.setColorFilter(voteDownImage, R.attr.tmPostBottomBarColorFilterDisabled);
            ColorsHelper.setColorFilter(voteUpImage, R.attr.tmPostBottomBarColorFilterDisabled);

            // With voting closed, the arrow for the user's own vote switches to its _normal image.
            // A vote of 1 swaps the up arrow and -1 swaps the down arrow; 0 or null leaves both as
            // they are.
            if (vote != null) {
                if (vote > 0)
                    voteUpImage.setImageResource(R.drawable.vote_up_normal);
                else if (vote < 0)
                    voteDownImage.setImageResource(R.drawable.vote_down_normal);
            }
        }

        ratingText.setText(ratingBuilder.toString());
    }

    public void setReadingCount(int count) {
        // A zero count hides only the number; the reading icon stays visible.
        readingCountText.setVisibility(count == 0 ? GONE : VISIBLE);
        readingCountText.setText(String.valueOf(count));
    }

    public void setCommentsCount(int count) {
        commentsText.setText(String.valueOf(count));
    }

    public void setFavorite(boolean show, boolean favorite) {
        updateFavVisibility(show);
        updateFavState(favorite);
    }

    private void updateFavVisibility(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        // The spacer follows the star, so hiding the star also removes the gap beside it.
        favorite.setVisibility(visibility);
        favSpacer.setVisibility(visibility);
    }

    private void updateFavState(boolean favorite) {
        // An unselected star takes the bar filter colour, while a selected one has the filter
        // cleared so its drawable shows its own colours.
        this.favorite.setImageResource(favorite ? R.drawable.ic_fav_selected : R.drawable.ic_fav);

        if (!favorite)
            ColorsHelper.setColorFilter(this.favorite, R.attr.tmPostBottomBarColorFilter);
        else
            this.favorite.clearColorFilter();
    }

    /**
     * Takes the new score from the request. Marking the post as voted keeps the arrows disabled on
     * later setPostData calls, and storing +1 or -1 lets setRating swap the matching arrow image.
     * Example: an up vote that returns 15 shows "+15" with the up arrow's normal image.
     */
    private void voteDidFinished(int rating, boolean up) {
        post.setScore(rating);
        post.setCanVote(false);
        post.setVote(up ? 1 : -1);
        setRating(rating, up ? 1 : -1, false);
        Toast.makeText(getContext(), R.string.toast_vote_send, Toast.LENGTH_SHORT).show();
    }

    public void setPostData(Post data, boolean showFavorite) {
        this.post = data;
        // A null post is stored as null, and the views keep showing their earlier values.
        if (this.post == null) return;

        setRating(this.post.getScore(), this.post.getVote(), this.post.isCanVote());
        setReadingCount(this.post.getReadingCount());
        setCommentsCount(this.post.getCommentsCount());
        setFavorite(showFavorite, this.post.isFavorite());
    }

    public void setAnalytics(HabrAnalytics analytics) {
        this.analytics = analytics;
    }

    private void toggleFavorite(boolean favourite) {
        // Returns without a request when Rx.checkSubscription reports false for the earlier
        // favourites subscription.
        if (!Rx.checkSubscription(favouritesSubscription))
            return;

        if (postManager != null) {
            favouritesSubscription = postManager.sendFavourite(post.getId(), favourite)
                    .compose(Rx.ioMain())
                    .subscribe(yes -> {
                        // The value the request emits, not the requested state, becomes the post's
                        // flag and the icon.
                        post.setFavorite(yes);
                        updateFavState(yes);

                        if (yes)
                            Toast.makeText(getContext(), R.string.toast_add_to_fav, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getContext(), R.string.toast_remove_from_fav, Toast.LENGTH_SHORT).show();
                    }, e -> {
                        Timber.e(e, "error to add to favourites %b ", favourite);
                        // On an HTTP 400, the post and icon are set to the requested state anyway;
                        // the failure toast below still shows.
                        if (e instanceof RetrofitException) {
                            RetrofitException error = (RetrofitException) e;
                            if (error.getKind() == RetrofitException.Kind.HTTP) {
                                if (error.getResponse().code() == 400) {
                                    post.setFavorite(favourite);
                                    updateFavState(favourite);
                                }
                            }
                        }

                        // The failure message follows the requested direction: add when favourite
                        // is true, remove otherwise.
                        int text = favourite ?
                                R.string.toast_add_to_fav_fail :
                                R.string.toast_remove_from_fav_fail;
                        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                    });
        }
    }

    private void voteForPost(boolean up) {
        // Returns without a request when Rx.checkSubscription reports false for the earlier vote
        // subscription.
        if (!Rx.checkSubscription(voteSubscription))
            return;

        if (postManager != null) {
            // Either call emits the post's new score, which voteDidFinished stores together with
            // the direction.
            Observable<Integer> voting;
            if (up)
                voting = postManager.voteUp(post.getId());
            else
                voting = postManager.voteDown(post.getId());

            voteSubscription = voting
                    .compose(Rx.ioMain())
                    .subscribe(rating -> voteDidFinished(rating, up),
                            this::handleVoteError);
        }
    }

    private void handleVoteError(Throwable e) {
        AppError error = errorHandler.handleError(e);
        // Every error kind ends in a toast. Only SERVER can carry server text, which is the first
        // entry of the body's additional list.
        switch (error.getKind()) {
            case NETWORK:
                showVoteError(null);
                break;
            case SERVER:
                String reason = null;
                // For SERVER errors the data is cast to ErrorBody. An empty additional list leaves
                // reason null, so the default text is used.
                ErrorBody body = (ErrorBody) error.getData();
                if (!Collections2.isListEmpty(body.getAdditional()))
                    reason = body.getAdditional().get(0);
                showVoteError(reason);
                break;
            case APP:
            case UNEXPECTED:
                showVoteError(null);
                break;
        }
    }

    private void showVoteError(String error) {
        // A null reason is replaced by the generic vote-not-sent text.
        String reason = error;
        if (reason == null)
            reason = getContext().getString(R.string.toast_vote_not_send);
        Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
    }
}
