/*
 * Lists hubs page by page for the alias given in the intent. loadHubs is the only place that asks
 * HubManager for a page; its result goes to onHubsLoaded, which replaces the list for page 1 and
 * appends later pages, or to onHubsError. The fields loading and nextPage are shared between the
 * scroll listener and these callbacks, so a page already in flight is not asked for again, and
 * zeroData shows the loading, empty and error states of the first page. All requests sit in one
 * CompositeSubscription that is cleared on destroy.
 */
package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.model.Hub;
import ru.dalnomex.network.model.NextPage;
import ru.dalnomex.ui.adapter.hub.HubAdapter;
import ru.dalnomex.ui.adapter.hub.HubFlowAllItem;
import ru.dalnomex.ui.adapter.hub.HubItem;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;
import ru.dalnomex.utils.error.AppError;
import ru.dalnomex.utils.error.ErrorHandler;
import rx.subscriptions.CompositeSubscription;

/**
 * The hubs of a category, or of a flow when flows are available, loaded page after page. A tap
 * opens the hub's feed; a logged-in user subscribes to a hub or unsubscribes from it with the
 * row's button. For a flow, the first row opens the feed of the whole flow.
 */
public class HubsActivity extends ActionBarActivity implements HubAdapter.OnHubItemListener {

    /**
     * Intent extra keys written by runActivity and read back in onCreate.
     */
    private static final String EXTRA_ALIAS = "alias";
    private static final String EXTRA_TITLE = "title";
    private static final int FIRST_PAGE = 1;
    /**
     * The next page is asked for when the last visible row is this close to the end.
     */
    private static final int LOAD_MORE_THRESHOLD = 3;

    @Inject
    HubManager hubManager;
    @Inject
    UserManager userManager;
    @Inject
    ErrorHandler errorHandler;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_empty_list)
    RelativeLayoutEmpty zeroData;

    /**
     * Holds the page loads and subscription calls so onDestroy can cancel those still running.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private HubAdapter hubAdapter;
    private LinearLayoutManager layoutManager;
    private String alias;
    private String title;
    /**
     * Set from each successful page; while it is null, as before the first load, scrolling asks
     * for nothing more.
     */
    private NextPage nextPage;
    /**
     * True while a page request runs, so repeated scroll events don't start it twice.
     */
    private boolean loading;

    /**
     * @param alias the category's or flow's alias (as HubManager.getCategoriesList gives it); an
     *              empty one lists all hubs
     * @param title shown in the toolbar
     */
    public static void runActivity(Context context, String alias, String title) {
        Intent intent = new Intent(context, HubsActivity.class);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hubs);
        ButterKnife.bind(this);

        alias = getIntent().getStringExtra(EXTRA_ALIAS);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        initToolbar();
        initRecycler();

        // Pull to refresh reloads page 1 while the current rows stay on screen; a tap on the empty
        // or error view reloads it with the full-screen progress.
        swipeRefreshLayout.setOnRefreshListener(() -> loadHubs(FIRST_PAGE, false));
        zeroData.setOnClickListener(v -> loadHubs(FIRST_PAGE, true));
        loadHubs(FIRST_PAGE, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackGAPageView("hubsListScreen");
        getAnalytics().trackFlurryEvent("hubsListScreen", null);
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    private void initToolbar() {
        initActionBar(toolbar);
        ActionBarDelegate actionBarDelegate = getActionBarDelegate();
        actionBarDelegate.setState(ToolbarState.TITLE_BACK);
        // An empty or missing title falls back to the generic flows or hubs name.
        if (Strings.isEmpty(title)) {
            actionBarDelegate.setTitle(hubManager.isFlow() ? R.string.flows : R.string.hubs);
        } else {
            actionBarDelegate.setTitle(title);
        }
        actionBarDelegate.setNavigationOnClickListener(v -> finish());
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the login state once, at creation; a later login doesn't reach it.
        hubAdapter = new HubAdapter(this, userManager.isAuth());
        recyclerView.setAdapter(hubAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires on every scroll step; e.g. with 20 rows the next page is asked
                // for once the last visible position reaches 17 (20 - 3), only if no load is
                // running and a next page is known.
                if (!loading && nextPage != null
                        && layoutManager.findLastVisibleItemPosition() >= hubAdapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadHubs(nextPage.getNext(), false);
                }
            }
        });
    }

    /**
     * @param page         1 reloads the list, a greater one adds its hubs at the end
     * @param showProgress whether the whole screen shows the loading state
     */
    private void loadHubs(int page, boolean showProgress) {
        // Set before the request starts, so a scroll event in between doesn't start a second one.
        loading = true;
        if (showProgress) {
            zeroData.setLoadingState();
            zeroData.setVisibility(View.VISIBLE);
        }
        // The page number is captured by both callbacks so they know whether to replace or append.
        subscriptions.add(hubManager.loadHubs(alias, page)
                .compose(Rx.ioMain())
                .subscribe(result -> onHubsLoaded(page, result),
                        e -> onHubsError(page, e)));
    }

    private void onHubsLoaded(int page, HubManager.HubsLoadResult result) {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        // Replaced on every success, so a refresh of page 1 also restarts the paging.
        nextPage = result.getNextPage();

        List<Item> items = new ArrayList<>();
        // A null hub list counts as an empty page.
        if (result.getHubs() != null) {
            for (Hub hub : result.getHubs()) {
                items.add(new HubItem(hub));
            }
        }

        if (page == FIRST_PAGE) {
            // An empty first page clears old rows and leaves zeroData visible with the empty
            // message.
            if (items.isEmpty()) {
                hubAdapter.clear();
                zeroData.setEmptyState(R.string.hubs_empty);
                zeroData.setVisibility(View.VISIBLE);
                return;
            }
            // The feed of the whole flow is reached from the top of its hubs.
            if (hubManager.isFlow() && !Strings.isEmpty(alias)) {
                // Added only to a non-empty first page, so it sits once above the hubs and later
                // pages never repeat it.
                items.add(0, new HubFlowAllItem());
            }
            hubAdapter.setItems(items);
        } else {
            // An empty later page adds nothing and keeps the rows already shown.
            hubAdapter.addItems(items);
        }
        zeroData.setVisibility(View.GONE);
    }

    private void onHubsError(int page, Throwable e) {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        errorHandler.handleError(e);
        // nextPage is left as it was, so a failed later page is tried again on the next scroll; a
        // failed first page shows the error state, whose tap reloads it.
        if (page == FIRST_PAGE) {
            zeroData.setErrorState();
            zeroData.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, R.string.hubs_load_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHubClick(Hub hub) {
        HubFeedActivity.runActivity(this, hub.getTitle(), hub.getAlias(), hub.isCompany(), false, false);
    }

    @Override
    public void onFlowAllClick() {
        // The whole flow's feed uses this screen's own title and alias.
        HubFeedActivity.runActivity(this, title, alias, false, true, true);
    }

    @Override
    public void onSubscribeClick(HubItem item) {
        Hub hub = item.getHub();
        // The action is the opposite of the current membership: a member unsubscribes, anyone else
        // subscribes.
        boolean subscribe = !hub.isMembership();
        item.setSubscriptionInProgress(true);
        hubAdapter.notifyItemChanged(item);

        subscriptions.add((subscribe ? hubManager.subscribeToHub(hub.getAlias()) : hubManager.unsubscribeFromHub(hub.getAlias()))
                .compose(Rx.ioMain())
                .subscribe(ok -> {
                    item.setSubscriptionInProgress(false);
                    // Membership and count change only after success, e.g. 120 subscribers become
                    // 121 on subscribe or 119 on unsubscribe.
                    hub.setMembership(subscribe);
                    hub.setCountSubscribers(hub.getCountSubscribers() + (subscribe ? 1 : -1));
                    hubAdapter.notifyItemChanged(item);
                    Toast.makeText(this, getString(subscribe ? R.string.hub_subscribed : R.string.hub_unsubscribed, hub.getTitle()),
                            Toast.LENGTH_SHORT).show();
                }, e -> {
                    // On failure the hub keeps its old membership and count; only the progress
                    // mark is cleared.
                    item.setSubscriptionInProgress(false);
                    hubAdapter.notifyItemChanged(item);
                    AppError appError = errorHandler.handleError(e);
                    String message = appError.getMessage();
                    // The error's own message is preferred; the fixed text for the action is used
                    // when it is empty.
                    if (Strings.isEmpty(message)) {
                        message = getString(subscribe ? R.string.hub_subscribe_fail : R.string.hub_unsubscribe_fail);
                    }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }));
    }
}
