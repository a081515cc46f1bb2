package ru.dalnomex.ui.fragment.feed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.dornevia.cp_android_utils.recycler.Adapter;
import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.BuildConfig;
import ru.dalnomex.R;
import ru.dalnomex.Settings;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.manager.feed.FeedManager;
import ru.dalnomex.model.Post;
import ru.dalnomex.ui.adapter.ad.NativeAdItem;
import ru.dalnomex.ui.adapter.ad.NativeAdViewHolder;
import ru.dalnomex.ui.adapter.feed.FeedItem;
import ru.dalnomex.ui.adapter.feed.FeedViewHolder;
import ru.dalnomex.ui.adapter.feed.RateItem;
import ru.dalnomex.ui.adapter.feed.RateViewHolder;
import ru.dalnomex.utils.error.ErrorHandler;

import rx.Observable;
import rx.Subscription;

/**
 * The list of a feed. Posts come from the fragment's current {@link FeedManager}, page after page
 * as the list nears its end (the manager falls back to its cache without network). Ad rows come
 * from the {@link AdManager} at {@link Settings#FEED_AD_INITIAL_POSITION} and then after every
 * {@link Settings#getAdsDistance(Context)} posts, the rate row from the {@link RateManager} at
 * {@link RateManager#RATE_POSITION}. Taps and long presses of the posts go to the fragment, and so
 * does the outcome of every load.
 */
public class FeedRecyclerDelegate {

    /**
     * The next page is asked for when the last visible row is this close to the end.
     */
    private static final int LOAD_MORE_THRESHOLD = 5;

    private final AbstractFeedFragment fragment;
    private final AdManager adManager;
    private final HabrAnalytics analytics;
    private final RateManager rateManager;

    private final FeedAdapter adapter = new FeedAdapter();
    private LinearLayoutManager layoutManager;

    private Subscription loadSubscription;
    /**
     * The last page loaded, for the page-by-page feeds.
     */
    private int page;
    /**
     * The last post loaded, for the since/until feeds.
     */
    private Post lastPost;
    private boolean lastPage;

    /**
     * The posts in the list, so a post that moved to the next page is not shown twice.
     */
    private final Set<Long> postIds = new HashSet<>();
    private int postCount;
    private int nextAdPosition;

    /**
     * Asked of the RateManager once, at the first load with posts; the row stays until answered.
     */
    private boolean rateChecked = false;
    private RateItem rateItem;

    public FeedRecyclerDelegate(AbstractFeedFragment fragment, AdManager adManager,
                                HabrAnalytics analytics, RateManager rateManager) {
        this.fragment = fragment;
        this.adManager = adManager;
        this.analytics = analytics;
        this.rateManager = rateManager;
    }

    /**
     * Puts the list into the fragment's new view. The loaded rows are kept, so a view made again
     * shows them at once.
     */
    public void attach(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading() && !lastPage && !isEmpty()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Loads the first page of the current feed again; the rows shown stay until it comes.
     */
    public void reload() {
        load(true);
    }

    public void loadNextPage() {
        load(false);
    }

    public boolean isLoading() {
        return !Rx.checkSubscription(loadSubscription);
    }

    public boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }

    /**
     * Drops the rows, for a feed that changed (another feed type, another search).
     */
    public void clear() {
        Rx.safeUnsubscribe(loadSubscription);
        adapter.clear();
        postIds.clear();
    }

    /**
     * Shows again a post row whose post changed.
     */
    public void updateItem(FeedItem feedItem) {
        adapter.notifyItemChanged(feedItem);
    }

    private void load(final boolean first) {
        Rx.safeUnsubscribe(loadSubscription);

        FeedManager feedManager = fragment.getCurrentFeedManager();
        Observable<FeedManager.PostsLoadResult> request;
        if (fragment.getLoadType() == BaseFeedManager.LoadType.SINCE_UNTIL) {
            request = feedManager.get(null, first ? null : lastPost, first);
        } else {
            request = feedManager.get(first ? FeedManager.FIRST_PAGE : page + 1);
        }
        final int requestedPage = first ? FeedManager.FIRST_PAGE : page + 1;

        fragment.onFeedLoadStarted(first);
        loadSubscription = request
                // A feed that answers nothing is an empty last page.
                .defaultIfEmpty(new FeedManager.PostsLoadResult(new ArrayList<>(), true))
                .compose(Rx.ioMain())
                .compose(fragment.bindUntilDestroyView())
                .subscribe(result -> {
                    page = requestedPage;
                    showPosts(result, first);
                    fragment.onFeedLoaded(result);
                }, fragment::onFeedLoadError);
    }

    private void showPosts(FeedManager.PostsLoadResult result, boolean first) {
        List<Post> posts = result.getPosts() != null ? result.getPosts() : Collections.emptyList();
        lastPage = result.isLastPage() || posts.isEmpty();

        if (first) {
            postIds.clear();
            postCount = 0;
            nextAdPosition = Settings.FEED_AD_INITIAL_POSITION;
            lastPost = null;
        }
        if (!posts.isEmpty()) {
            lastPost = posts.get(posts.size() - 1);
        }

        boolean needAd = fragment.needAd() && adManager.needAd();
        int adsDistance = Settings.getAdsDistance(fragment.getContext());
        List<Item> items = new ArrayList<>();
        for (Post post : posts) {
            if (!postIds.add(post.getId())) {
                continue;
            }
            if (needAd && postCount == nextAdPosition) {
                items.add(createAdItem());
                nextAdPosition += adsDistance;
            }
            items.add(new FeedItem(post));
            postCount++;
        }

        if (first) {
            adapter.setItems(items);
            addRateItem();
        } else {
            adapter.addItems(items);
        }
    }

    /**
     * An ad row that shows once the AdManager gives its ad.
     */
    private NativeAdItem createAdItem() {
        final NativeAdItem item = new NativeAdItem();
        adManager.getNativeAd()
                .compose(fragment.bindUntilDestroyView())
                .subscribe(nativeAd -> {
                    item.setNativeAd(nativeAd);
                    adapter.notifyItemChanged(item);
                }, ErrorHandler::handle);
        return item;
    }

    private void addRateItem() {
        if (!rateChecked && !isEmpty()) {
            rateChecked = true;
            if (fragment.needToShowRateItem() && rateManager.needToShowRate()) {
                rateItem = new RateItem();
            }
        }
        if (rateItem != null && adapter.getItemCount() > RateManager.RATE_POSITION) {
            adapter.insert(RateManager.RATE_POSITION, rateItem);
        }
    }

    private void removeRateItem(RateItem item) {
        adapter.remove(item);
        rateItem = null;
    }

    private void trackRateAction(String action, boolean positive) {
        Map<String, String> params = new HashMap<>();
        params.put("action", positive ? "yes" : "no");
        analytics.trackFlurryEvent(action, params);
    }

    private void openStore() {
        Context context = fragment.getContext();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException e) {
            // Without a store app the store's web page is opened.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.GOOGLE_PLAY_APP_PAGE)));
        }
    }

    private void writeToDevelopers() {
        Context context = fragment.getContext();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", context.getString(R.string.about_contact), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.about_contact_email_subject));
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.about_to_support)));
        } catch (ActivityNotFoundException e) {
            ErrorHandler.handle(e);
        }
    }

    private final RateViewHolder.OnRateListener rateListener = new RateViewHolder.OnRateListener() {

        @Override
        public void onLike(RateItem item, boolean like) {
            trackRateAction("likeAppFeedCell", like);
            item.setStep(like ? RateItem.Step.REVIEW : RateItem.Step.REPORT);
            adapter.notifyItemChanged(item);
        }

        @Override
        public void onReview(RateItem item, boolean review) {
            trackRateAction("reviewAppFeedCell", review);
            rateManager.onReview(review);
            removeRateItem(item);
            if (review) {
                openStore();
            }
        }

        @Override
        public void onReport(RateItem item, boolean report) {
            trackRateAction("reportAppFeedCell", report);
            rateManager.onReport(report);
            removeRateItem(item);
            if (report) {
                writeToDevelopers();
            }
        }
    };

    private class FeedAdapter extends Adapter {

        @Override
        public ViewHolder onCreateHolder(View v, int viewType) {
            if (viewType == FeedItem.VIEW_TYPE_FEED) {
                return new FeedViewHolder(v, fragment, fragment.isFlowEnabled());
            } else if (viewType == NativeAdItem.VIEW_TYPE_AD) {
                return new NativeAdViewHolder(v);
            } else if (viewType == RateItem.VIEW_TYPE_RATE) {
                return new RateViewHolder(v, rateListener);
            }
            throw new IllegalStateException("unknown view type " + viewType);
        }
    }
}
