package ru.dalnomex.ui.adapter.feed;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.model.Hub;
import ru.dalnomex.model.Post;
import ru.dalnomex.utils.PostTitleBuilder;
import ru.dalnomex.utils.UtilsDate;

/**
 * Shows one post of a feed: author, date, title with its labels, hubs, preview, score, comments and
 * favourites. A tap and a long press go to the listener; the long press also tells where the row
 * was last touched.
 */
public class FeedViewHolder extends ViewHolder<FeedItem> {

    public interface OnFeedItemListener {
        void onFeedItemClick(FeedItem feedItem);

        void onFeedItemLongClick(View view, FeedItem feedItem, float posX, float posY);
    }

    private static final String PLUS = "+";

    @BindView(R.id.feed_author)
    TextView author;
    @BindView(R.id.feed_date)
    TextView date;
    @BindView(R.id.feed_title)
    TextView title;
    @BindView(R.id.feed_hubs)
    TextView hubs;
    @BindView(R.id.feed_preview)
    TextView preview;
    @BindView(R.id.feed_score)
    TextView score;
    @BindView(R.id.feed_comments)
    TextView comments;
    @BindView(R.id.feed_favourites)
    TextView favourites;

    private final OnFeedItemListener listener;
    private final boolean flowEnabled;
    /**
     * The layout's colour of the score, given back to a zero score of a reused row.
     */
    private final int zeroScoreColor;

    private FeedItem feedItem;
    private float x;
    private float y;

    /**
     * @param flowEnabled whether the title starts with the post's flow (flows are available)
     */
    public FeedViewHolder(View itemView, OnFeedItemListener listener, boolean flowEnabled) {
        super(itemView);
        this.listener = listener;
        this.flowEnabled = flowEnabled;
        this.zeroScoreColor = score.getCurrentTextColor();

        itemView.setOnTouchListener(onTouchListener);
        itemView.setOnClickListener(v -> listener.onFeedItemClick(feedItem));
        itemView.setOnLongClickListener(v -> {
            listener.onFeedItemLongClick(v, feedItem, x, y);
            return true;
        });
    }

    @Override
    public void bind(FeedItem item) {
        this.feedItem = item;
        Post post = item.getPost();

        author.setText(post.getAuthor() != null ? post.getAuthor().getLogin() : null);
        date.setText(post.getTimePublished() != null
                ? UtilsDate.parsePublishDate(post.getTimePublished(), getContext().getResources())
                : null);
        title.setText(new PostTitleBuilder()
                .setContext(getContext())
                .setPost(post)
                .setFlowEnabled(flowEnabled)
                .build());
        hubs.setText(joinHubs(post.getHubs()));
        setPreview(post);
        setScore(post.getScore());
        comments.setText(getContext().getString(R.string.feed_comments_count, post.getCommentsCount()));
        favourites.setText(getContext().getString(R.string.feed_favourites_count, post.getFavoritesCount()));
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }

    /**
     * The preview html, or the text before the cut when there is none; hidden when both are empty.
     */
    private void setPreview(Post post) {
        CharSequence text = null;
        if (!Strings.isEmpty(post.getPreviewHtml())) {
            text = Strings.fromHtml(post.getPreviewHtml());
        } else if (!Strings.isEmpty(post.getTextCut())) {
            text = Strings.fromHtml(post.getTextCut());
        }
        preview.setText(text);
        preview.setVisibility(Strings.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Positive scores get an explicit "+": 5 shows "+5", -3 shows "-3", 0 shows "0".
     */
    private void setScore(int value) {
        if (value > 0) {
            score.setText(PLUS + value);
            score.setTextColor(ContextCompat.getColor(getContext(), R.color.feed_score_plus));
        } else if (value < 0) {
            score.setText(String.valueOf(value));
            score.setTextColor(ContextCompat.getColor(getContext(), R.color.feed_score_minus));
        } else {
            score.setText(String.valueOf(value));
            score.setTextColor(zeroScoreColor);
        }
    }

    private static String joinHubs(List<Hub> hubList) {
        StringBuilder result = new StringBuilder();
        if (hubList != null) {
            for (int i = 0; i < hubList.size(); i++) {
                result.append(hubList.get(i).getTitle());
                if (i < hubList.size() - 1) {
                    result.append(", ");
                }
            }
        }
        return result.toString();
    }

    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Coordinates are relative to the row. Returning false leaves the event to the click
            // and long-press handling.
            x = motionEvent.getX();
            y = motionEvent.getY();
            return false;
        }
    };
}
