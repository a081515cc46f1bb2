/*
 * Declares the feed-manager getters that AppComponent inherits, one per feed kind. Each getter is
 * tagged with a QFeedManager qualifier whose FeedType value selects the matching binding. Other
 * components reach the managers only through these getters; DaggerFeedFragmentComponent wraps each
 * one in a provider for its fragment injectors.
 */
package ru.dalnomex.di;

import ru.dalnomex.di.qualifier.QFeedManager;
import ru.dalnomex.manager.feed.AllFeedManager;
import ru.dalnomex.manager.feed.BestFeedManager;
import ru.dalnomex.manager.feed.CompanyFeedManager;
import ru.dalnomex.manager.feed.FavouritesFeedManager;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.manager.feed.InterestingFeedManager;
import ru.dalnomex.manager.feed.SearchFeedManager;
import ru.dalnomex.manager.feed.SubscriptionFeedManager;
import ru.dalnomex.model.FeedType;

public interface FeedComponent {

    /**
     * The qualifier is part of the binding key. Without it, the getter would request an
     * unqualified FlowFeedManager, which is a different binding.
     */
    @QFeedManager(FeedType.FLOW)
    FlowFeedManager getFlowFeedManager();

    @QFeedManager(FeedType.BEST)
    BestFeedManager getBestFeedManager();

    @QFeedManager(FeedType.ALL)
    AllFeedManager getAllFeedManager();

    @QFeedManager(FeedType.INTERESTING)
    InterestingFeedManager getInterestingFeedManager();

    @QFeedManager(FeedType.SUBSCRIPTION)
    SubscriptionFeedManager getSubscriptionFeedManager();

    @QFeedManager(FeedType.SEARCH)
    SearchFeedManager getSearchFeedManager();

    @QFeedManager(FeedType.FAVOURITE)
    FavouritesFeedManager getFavouritesFeedManager();

    @QFeedManager(FeedType.COMPANY)
    CompanyFeedManager getCompanyFeedManager();

    @QFeedManager(FeedType.HUB)
    HubFeedManager getHubFeedManager();
}
