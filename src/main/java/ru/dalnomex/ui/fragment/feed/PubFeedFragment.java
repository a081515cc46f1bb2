/*
 * Shows the main post feed and lets the user switch among the best, interesting, all and
 * subscription feeds through the toolbar spinner. The selected feed lives in user preferences:
 * getCurrentFeedType reads it, and a spinner pick calls changeFeed and then saves the new type.
 * getFeedManager maps each of the four types to its injected manager. The toolbar menu offers
 * search, and this screen asks for ads and a rate item.
 */
package ru.dalnomex.ui.fragment.feed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.dalnomex.R;
import ru.dalnomex.di.FeedFragmentComponent;
import ru.dalnomex.di.qualifier.QFeedManager;
import ru.dalnomex.manager.feed.AllFeedManager;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.manager.feed.BestFeedManager;
import ru.dalnomex.manager.feed.FeedManager;
import ru.dalnomex.manager.feed.InterestingFeedManager;
import ru.dalnomex.manager.feed.SubscriptionFeedManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.ui.activity.ActionBarActivity;
import ru.dalnomex.ui.activity.SearchActivity;
import ru.dalnomex.ui.adapter.FeedToolbarSpinnerAdapter;
import ru.dalnomex.ui.adapter.feed.FeedItem;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

public class PubFeedFragment extends AbstractFeedFragment {

    @Inject
    @QFeedManager(FeedType.BEST)
    BestFeedManager bestFeedManager;

    @Inject
    @QFeedManager(FeedType.INTERESTING)
    InterestingFeedManager interestingFeedManager;

    @Inject
    @QFeedManager(FeedType.ALL)
    AllFeedManager allFeedManager;

    @Inject
    @QFeedManager(FeedType.SUBSCRIPTION)
    SubscriptionFeedManager subscriptionFeedManager;

    @Inject
    AppPrefs appPrefs;

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public PubFeedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the event reports the feed type stored in preferences
        // at creation.
        trackFlurryEvent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates feed_pub; the click handling for its search item is attached in onMenuUpdated.
        inflater.inflate(R.menu.feed_pub, menu);
    }

    @Override
    public void onFeedItemClick(FeedItem feedItem) {
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("clickPostInBestFeed",null);
        }
        super.onFeedItemClick(feedItem);
    }

    @Override
    public void onFeedItemLongClick(View view, FeedItem feedItem, float posX, float posY) {
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("postToolbarAppears",null);
        }
        super.onFeedItemLongClick(view, feedItem, posX, posY);
    }

    @Override
    public void injectFeed(FeedFragmentComponent component) {
        component.inject(this);
    }

    @Override
    public List<FeedType> initSupportedFeeds() {
        List<FeedType> result = new ArrayList<>();
        result.add(FeedType.BEST);
        result.add(FeedType.INTERESTING);
        result.add(FeedType.ALL);
        result.add(FeedType.SUBSCRIPTION);
        return result;
    }

    @Override
    public boolean needAd() {
        return true;
    }

    @Override
    public FeedType getCurrentFeedType() {
        return getUserPrefs().getSelectedFeedType();
    }

    @Override
    public ActionBarDelegate getActionBarDelegate() {
        // The cast is unchecked, so a host that is not an ActionBarActivity throws
        // ClassCastException here, unlike the hub screen, which returns null.
        return ((ActionBarActivity) getActivity()).getActionBarDelegate();
    }

    @Override
    public void setUpToolbar(ActionBarDelegate delegate) {
        // Signed-in and signed-out users see different spinner label arrays, but the type each
        // position means still comes from getSupportedFeeds.
        final int feedNames = getUserPrefs().isAuth() ? R.array.feed_tab_names : R.array.feed_tab_names_unauthorized;
        delegate.setSpinnerAdapter(new FeedToolbarSpinnerAdapter(delegate.getSpinner(),
                feedNames));
        delegate.setState(ToolbarState.SPINNER);
        // Restores the spinner to the stored feed. For example, if preferences hold ALL and
        // getSupportedFeeds lists BEST, INTERESTING, ALL, SUBSCRIPTION, position 2 is selected.
        int position = getSupportedFeeds().indexOf(getCurrentFeedType());
        delegate.getSpinner().setSelection(position);
        delegate.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond the supported list are ignored.
                if (position < getSupportedFeeds().size()) {
                    FeedType newFeed = getSupportedFeeds().get(position);
                    // changeFeed runs before the type is saved, so anything that reads
                    // getCurrentFeedType during changeFeed still gets the previous feed.
                    changeFeed(newFeed);
                    getUserPrefs().saveSelectedFeedType(newFeed);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        updateMenu();
    }

    @Override
    public void onMenuUpdated(ActionBarDelegate delegate) {
        // Only the search item is consumed; any other item returns false and is left to other
        // handling.
        delegate.getToolbar().setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_search:
                    SearchActivity.runActivity(getContext());
                    return true;

            }
            return false;
        });
    }

    @Override
    public FeedManager getFeedManager(FeedType feedType) {
        // Any type outside these four throws, for example if preferences held HUB.
        switch (feedType) {
            case BEST:
                return bestFeedManager;
            case INTERESTING:
                return interestingFeedManager;
            case ALL:
                return allFeedManager;
            case SUBSCRIPTION:
                return subscriptionFeedManager;
            default:
                throw new IllegalStateException("unsupported feed type");
        }
    }

    @Override
    public PostOpenFrom openFrom() {
        return PostOpenFrom.FEED;
    }

    @Override
    public BaseFeedManager.LoadType getLoadType() {
        return BaseFeedManager.LoadType.PAGES;
    }

    @Override
    public boolean needToShowRateItem() {
        return true;
    }

    private void trackFlurryEvent() {
        // Nothing is reported when analytics is absent.
        if (getAnalytics() != null) {
            Map<String, String> params = new HashMap<>();
            // This reports the display name of the feed currently selected.
            params.put("filterType",getCurrentFeedType().getDisplayName());
            getAnalytics().trackFlurryEvent("feedScreen",params);
        }
    }


}
