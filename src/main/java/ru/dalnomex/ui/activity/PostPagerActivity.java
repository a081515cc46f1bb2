package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.manager.feed.FeedManager;
import ru.dalnomex.manager.feed.FeedManagerProvider;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.manager.feed.SearchFeedManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.ui.fragment.PostFragment;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;
import ru.dalnomex.utils.error.ErrorHandler;
import rx.Observable;
import rx.Subscription;

/**
 * Pages through the posts of the feed it was opened from, starting at the tapped one. The ids come
 * from the feed's manager, and the next page of the feed is loaded as the pager nears its end.
 */
public class PostPagerActivity extends ActionBarActivity {

    private static final String EXTRA_POST_ID = "PostPagerActivity:EXTRA_POST_ID";
    private static final String EXTRA_FEED_TYPE = "PostPagerActivity:EXTRA_FEED_TYPE";
    private static final String EXTRA_ALIAS = "PostPagerActivity:EXTRA_ALIAS";
    private static final String EXTRA_FILTER = "PostPagerActivity:EXTRA_FILTER";
    private static final String EXTRA_LOAD_TYPE = "PostPagerActivity:EXTRA_LOAD_TYPE";
    private static final String EXTRA_OPEN_FROM = "PostPagerActivity:EXTRA_OPEN_FROM";
    private static final String STATE_POSITION = "PostPagerActivity:STATE_POSITION";

    /**
     * The next page is asked for when the selected post is this close to the last one.
     */
    private static final int LOAD_MORE_DISTANCE = 2;

    @Inject
    PostManager postManager;
    @Inject
    ErrorHandler errorHandler;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private PostPagerAdapter pagerAdapter;
    private FeedManager feedManager;
    private BaseFeedManager.LoadType loadType;
    private PostOpenFrom openFrom;
    private Subscription postIdsSubscription;
    private Subscription loadMoreSubscription;
    /**
     * Set once the feed answers with an empty page: there is nothing more to ask for.
     */
    private boolean feedEnded;

    /**
     * alias is the hub's, company's or flow's alias for those feeds, ignored by the others; filter
     * is the hub's or flow's post type, or the search text; loadType is the list's way of loading.
     */
    public static void runActivity(Context context, long postId, FeedType feedType, String alias, String filter,
                                   BaseFeedManager.LoadType loadType, PostOpenFrom openFrom) {
        Intent intent = new Intent(context, PostPagerActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        intent.putExtra(EXTRA_FEED_TYPE, feedType);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_FILTER, filter);
        intent.putExtra(EXTRA_LOAD_TYPE, loadType);
        intent.putExtra(EXTRA_OPEN_FROM, openFrom);
        context.startActivity(intent);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pager);
        ButterKnife.bind(this);
        initActionBar(toolbar);
        getActionBarDelegate().setState(ToolbarState.TITLE_BACK);
        getActionBarDelegate().setTitle(R.string.post_title);

        long postId = getIntent().getLongExtra(EXTRA_POST_ID, -1);
        FeedType feedType = (FeedType) getIntent().getSerializableExtra(EXTRA_FEED_TYPE);
        openFrom = (PostOpenFrom) getIntent().getSerializableExtra(EXTRA_OPEN_FROM);
        feedManager = new FeedManagerProvider(getAppComponent())
                .getFeedManagerByType(feedType, getIntent().getStringExtra(EXTRA_ALIAS));
        String filter = getIntent().getStringExtra(EXTRA_FILTER);
        if (feedManager instanceof HubFeedManager) {
            ((HubFeedManager) feedManager).setType(filter);
        } else if (feedManager instanceof FlowFeedManager) {
            ((FlowFeedManager) feedManager).setType(filter);
        } else if (feedManager instanceof SearchFeedManager) {
            ((SearchFeedManager) feedManager).setCurrentSearchText(filter);
        }
        loadType = (BaseFeedManager.LoadType) getIntent().getSerializableExtra(EXTRA_LOAD_TYPE);

        pagerAdapter = new PostPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        boolean restored = savedInstanceState != null;
        int savedPosition = restored ? savedInstanceState.getInt(STATE_POSITION, -1) : -1;
        postIdsSubscription = feedManager.getPostIds()
                .compose(Rx.ioMain())
                .subscribe(ids -> showPosts(ids, postId, savedPosition, restored),
                        e -> {
                            errorHandler.handleError(e);
                            showPosts(Collections.emptyList(), postId, savedPosition, restored);
                        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        Rx.safeUnsubscribe(postIdsSubscription);
        Rx.safeUnsubscribe(loadMoreSubscription);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A post missing from the feed's ids is shown first, so the tapped post always opens.
     */
    private void showPosts(List<Long> ids, long postId, int savedPosition, boolean restored) {
        List<Long> postIds = new ArrayList<>(ids);
        if (!postIds.contains(postId)) {
            postIds.add(0, postId);
        }
        pagerAdapter.setPostIds(postIds);

        int position = savedPosition >= 0 && savedPosition < postIds.size()
                ? savedPosition
                : postIds.indexOf(postId);
        viewPager.setCurrentItem(position, false);
        // A recreated screen shows the post it already counted.
        if (!restored) {
            onPostShown(position);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                getAnalytics().trackFlurryEvent("swipeBetweenPosts", null);
                onPostShown(selected);
            }
        });
    }

    private void onPostShown(int position) {
        postManager.selectPost(pagerAdapter.getPostId(position));

        Map<String, String> params = new HashMap<>();
        params.put("fromType", openFrom.from());
        getAnalytics().trackFlurryEvent("postScreen", params);
        getAnalytics().trackGAPageView("postScreen");

        if (position >= pagerAdapter.getCount() - LOAD_MORE_DISTANCE) {
            loadMore();
        }
    }

    /**
     * One request at a time; a failed one is tried again at the next page change.
     */
    private void loadMore() {
        if (feedEnded || !Rx.checkSubscription(loadMoreSubscription)) {
            return;
        }
        Observable<List<Long>> more;
        if (loadType == BaseFeedManager.LoadType.SINCE_UNTIL) {
            // the posts after the last one shown, as the list asks for them
            more = postManager.getPostById(pagerAdapter.getPostId(pagerAdapter.getCount() - 1))
                    .flatMap(last -> feedManager.get(null, last, false))
                    .flatMap(result -> Observable.from(result.getPosts()).map(Post::getId).toList());
        } else {
            more = feedManager.loadMore();
        }
        loadMoreSubscription = more
                .compose(Rx.ioMain())
                .subscribe(ids -> {
                    if (ids.isEmpty()) {
                        feedEnded = true;
                    } else {
                        pagerAdapter.addPostIds(ids);
                    }
                }, errorHandler::handleError);
    }

    /**
     * One PostFragment a post id; pages far from the current one keep only their saved state.
     */
    private static class PostPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Long> postIds = new ArrayList<>();

        PostPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return PostFragment.newInstance(postIds.get(position));
        }

        @Override
        public int getCount() {
            return postIds.size();
        }

        long getPostId(int position) {
            return postIds.get(position);
        }

        void setPostIds(List<Long> ids) {
            postIds.clear();
            postIds.addAll(ids);
            notifyDataSetChanged();
        }

        /**
         * Appends the ids not shown yet, in their order.
         */
        void addPostIds(List<Long> ids) {
            for (Long id : ids) {
                if (!postIds.contains(id)) {
                    postIds.add(id);
                }
            }
            notifyDataSetChanged();
        }
    }
}
