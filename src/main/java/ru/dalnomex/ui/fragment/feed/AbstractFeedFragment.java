package ru.dalnomex.ui.fragment.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.di.DaggerFeedFragmentComponent;
import ru.dalnomex.di.FeedFragmentComponent;
import ru.dalnomex.di.FeedFragmentModule;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.manager.feed.FeedManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.ui.activity.ActionBarActivity;
import ru.dalnomex.ui.activity.PostPagerActivity;
import ru.dalnomex.ui.adapter.feed.FeedItem;
import ru.dalnomex.ui.adapter.feed.FeedViewHolder;
import ru.dalnomex.ui.fragment.AgreementDialogFragment;
import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.utils.error.AppError;
import ru.dalnomex.utils.error.ErrorHandler;

/**
 * A feed of posts: the list of {@link FeedRecyclerDelegate} under swipe-to-refresh, with a loading,
 * empty and error view over it. A subclass tells which feeds it shows and their managers, sets up
 * the toolbar, and injects itself through the feed component this class builds. A tap on a post
 * opens the post pager over the feed; a long press offers the favourite and the share. The feed
 * loads again after the user accepts the agreement.
 */
public abstract class AbstractFeedFragment extends BaseFragment implements FeedViewHolder.OnFeedItemListener {

    @Inject
    UserPrefs userPrefs;
    @Inject
    PostManager postManager;
    @Inject
    AdManager adManager;
    @Inject
    RateManager rateManager;
    @Inject
    ErrorHandler errorHandler;
    @Inject
    FeedRecyclerDelegate feedRecyclerDelegate;
    @Inject
    VersionManager versionManager;
    @Inject
    UserManager userManager;
    @Inject
    AgreementManager agreementManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    RelativeLayoutEmpty emptyView;

    private List<FeedType> supportedFeeds;
    /**
     * The feed shown; starts as {@link #getCurrentFeedType()} and follows {@link #changeFeed}.
     */
    private FeedType currentFeed;

    public AbstractFeedFragment() {
        super(R.layout.fragment_feed);
    }

    /**
     * Injects the subclass through the feed component, whose list delegate is bound to this
     * fragment.
     */
    @Override
    public void inject(AppComponent appComponent) {
        FeedFragmentComponent component = DaggerFeedFragmentComponent.builder()
                .appComponent(appComponent)
                .feedFragmentModule(new FeedFragmentModule(this))
                .build();
        injectFeed(component);
    }

    /**
     * Each subclass calls {@code component.inject(this)}, so Dagger fills its own fields too.
     */
    public abstract void injectFeed(FeedFragmentComponent component);

    /**
     * The feeds this screen can show.
     */
    public abstract List<FeedType> initSupportedFeeds();

    /**
     * The feed to show when the screen starts.
     */
    public abstract FeedType getCurrentFeedType();

    public abstract FeedManager getFeedManager(FeedType feedType);

    public abstract PostOpenFrom openFrom();

    public abstract BaseFeedManager.LoadType getLoadType();

    public abstract void setUpToolbar(ActionBarDelegate delegate);

    /**
     * Called by {@link #updateMenu()} to set what the toolbar's menu items do.
     */
    public abstract void onMenuUpdated(ActionBarDelegate delegate);

    /**
     * Whether ad rows are put into the list.
     */
    public boolean needAd() {
        return false;
    }

    /**
     * Whether the list may show the row that asks to rate the app.
     */
    public boolean needToShowRateItem() {
        return false;
    }

    /**
     * The alias of the feed (the hub's, the company's), passed to the post pager.
     */
    protected String getAlias() {
        return null;
    }

    /**
     * What else the feed's manager is set with, for the pager to go on as this list: the hub's or
     * flow's post type, the search text; null for the others.
     */
    protected String getFilter() {
        return null;
    }

    /**
     * The host's toolbar, or null outside an {@link ActionBarActivity}.
     */
    public ActionBarDelegate getActionBarDelegate() {
        final ActionBarDelegate result;
        if (getActivity() instanceof ActionBarActivity) {
            result = ((ActionBarActivity) getActivity()).getActionBarDelegate();
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        supportedFeeds = initSupportedFeeds();
        currentFeed = getCurrentFeedType();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this::reload);
        emptyView.setOnClickListener(v -> reload());
        feedRecyclerDelegate.attach(recyclerView);

        ActionBarDelegate delegate = getActionBarDelegate();
        if (delegate != null) {
            setUpToolbar(delegate);
        }

        // The agreement accepted (AgreementDialogFragment) makes the feed load again.
        agreementManager.getAgreementSubject()
                .compose(bindUntilDestroyView())
                .subscribe(agreed -> reload(), ErrorHandler::handle);

        if (feedRecyclerDelegate.isEmpty()) {
            reload();
        }
    }

    public List<FeedType> getSupportedFeeds() {
        return supportedFeeds;
    }

    /**
     * Shows another feed; the same feed again changes nothing.
     */
    public void changeFeed(FeedType feedType) {
        if (feedType == currentFeed) {
            return;
        }
        currentFeed = feedType;
        feedRecyclerDelegate.clear();
        reload();
    }

    /**
     * The manager of the feed shown.
     */
    public FeedManager getCurrentFeedManager() {
        return getFeedManager(currentFeed);
    }

    /**
     * Loads the feed from its first page.
     */
    public void reload() {
        feedRecyclerDelegate.reload();
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    /**
     * Rebuilds the toolbar's menu (the options menu of this fragment) and lets the subclass set
     * what its items do.
     */
    public void updateMenu() {
        ActionBarDelegate delegate = getActionBarDelegate();
        if (delegate != null) {
            getActivity().invalidateOptionsMenu();
            onMenuUpdated(delegate);
        }
    }

    /**
     * Whether the titles start with the post's flow.
     */
    public boolean isFlowEnabled() {
        return versionManager.areFlowsAvailable();
    }

    /**
     * Opens the post in the pager over this feed.
     */
    @Override
    public void onFeedItemClick(FeedItem feedItem) {
        PostPagerActivity.runActivity(getContext(), feedItem.getPost().getId(), currentFeed, getAlias(), getFilter(),
                getLoadType(), openFrom());
    }

    /**
     * A popup at the touched point with the favourite (for a logged in user) and the share.
     */
    @Override
    public void onFeedItemLongClick(View view, FeedItem feedItem, float posX, float posY) {
        final Post post = feedItem.getPost();
        final boolean canFavourite = userManager.isAuth();
        List<String> actions = new ArrayList<>();
        if (canFavourite) {
            actions.add(getString(post.isFavorite() ? R.string.feed_action_favourite_remove : R.string.feed_action_favourite_add));
        }
        actions.add(getString(R.string.share));

        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, actions));
        popup.setAnchorView(view);
        popup.setContentWidth(getResources().getDimensionPixelSize(R.dimen.feed_popup_width));
        // The popup drops below the row, so it is lifted by the row's height to the touched point.
        popup.setHorizontalOffset((int) posX);
        popup.setVerticalOffset((int) posY - view.getHeight());
        popup.setModal(true);
        popup.setOnItemClickListener((parent, itemView, position, id) -> {
            popup.dismiss();
            if (canFavourite && position == 0) {
                toggleFavourite(feedItem);
            } else {
                PostManager.sharePost(getContext(), post);
            }
        });
        popup.show();
    }

    /**
     * The empty list after a load; a subclass says what its empty feed means.
     */
    protected void showEmptyState(RelativeLayoutEmpty emptyView, FeedManager.PostsLoadResult result) {
        emptyView.setEmptyState(R.string.feed_empty_description);
    }

    void onFeedLoadStarted(boolean first) {
        if (first && feedRecyclerDelegate.isEmpty() && !swipeRefreshLayout.isRefreshing()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setLoadingState();
        }
    }

    void onFeedLoaded(FeedManager.PostsLoadResult result) {
        swipeRefreshLayout.setRefreshing(false);
        if (feedRecyclerDelegate.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            showEmptyState(emptyView, result);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    void onFeedLoadError(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        handleError(e);
        if (feedRecyclerDelegate.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorState();
        } else {
            Toast.makeText(getContext(), R.string.feed_error_load, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the post to the favourites or removes it, and shows the row again.
     */
    private void toggleFavourite(FeedItem feedItem) {
        final Post post = feedItem.getPost();
        postManager.sendFavourite(post.getId(), !post.isFavorite())
                .compose(bindUntilDestroyView())
                .compose(Rx.ioMain())
                .subscribe(favourite -> {
                    post.setFavorite(favourite);
                    post.setFavoritesCount(post.getFavoritesCount() + (favourite ? 1 : -1));
                    feedRecyclerDelegate.updateItem(feedItem);
                    Toast.makeText(getContext(), favourite ? R.string.feed_favourite_added : R.string.feed_favourite_removed,
                            Toast.LENGTH_SHORT).show();
                }, e -> {
                    handleError(e);
                    Toast.makeText(getContext(), R.string.feed_favourite_error, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * An error that asks for the agreement shows its dialog.
     */
    private void handleError(Throwable e) {
        AppError error = errorHandler.handleError(e);
        if (error.getKind() == AppError.Kind.AGREEMENT) {
            AgreementDialogFragment.show(getFragmentManager());
        }
    }
}
