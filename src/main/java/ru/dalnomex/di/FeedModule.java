/*
 * Binds one feed manager per FeedType, each tagged with the @QFeedManager qualifier carrying that
 * type, so callers can request a manager by feed kind. Every manager receives PostDAO and PostApi.
 * The third argument is the network API for that feed: FeedApi, HubApi, FlowApi or CompanyApi. The
 * best and favourites feeds also take UserPrefs or UserManager. None of the methods is scoped, so
 * each request yields a new manager.
 */
package ru.dalnomex.di;

import dagger.Provides;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.di.qualifier.QFeedManager;
import ru.dalnomex.manager.UserManager;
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
import ru.dalnomex.network.CompanyApi;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.HubApi;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.storage.UserPrefs;

@dagger.Module
public class FeedModule {

    @Provides
    @QFeedManager(FeedType.ALL)
    public AllFeedManager providesAllFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi){
        return new AllFeedManager(postDAO, postApi, feedApi);
    }

    /**
     * Only the best feed also reads UserPrefs, passed as the fourth constructor argument.
     */
    @Provides
    @QFeedManager(FeedType.BEST)
    public BestFeedManager providesBestFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi, UserPrefs userPrefs){
        return new BestFeedManager(postDAO, postApi, feedApi, userPrefs);
    }

    @Provides
    @QFeedManager(FeedType.INTERESTING)
    public InterestingFeedManager providesInterestingFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi){
        return new InterestingFeedManager(postDAO, postApi, feedApi);
    }

    /**
     * Favourites is the only feed given UserManager here.
     */
    @Provides
    @QFeedManager(FeedType.FAVOURITE)
    public FavouritesFeedManager providesFavouritesFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi, UserManager userManager){
        return new FavouritesFeedManager(postDAO, postApi, feedApi, userManager);
    }

    @Provides
    @QFeedManager(FeedType.SUBSCRIPTION)
    public SubscriptionFeedManager providesSubscriptionFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi){
        return new SubscriptionFeedManager(postDAO, postApi, feedApi);
    }

    /**
     * Hub, flow and company feeds use their own API type in place of FeedApi; the remaining feeds
     * share FeedApi.
     */
    @Provides
    @QFeedManager(FeedType.HUB)
    public HubFeedManager providesHubFeedManager(PostDAO postDAO, PostApi postApi, HubApi hubApi){
        return new HubFeedManager(postDAO, postApi, hubApi);
    }

    @Provides
    @QFeedManager(FeedType.SEARCH)
    public SearchFeedManager providesSearchFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi){
        return new SearchFeedManager(postDAO, postApi, feedApi);
    }

    @Provides
    @QFeedManager(FeedType.FLOW)
    public FlowFeedManager providesFlowFeedManager(PostDAO postDAO, PostApi postApi, FlowApi flowApi){
        return new FlowFeedManager(postDAO, postApi, flowApi);
    }

    @Provides
    @QFeedManager(FeedType.COMPANY)
    public CompanyFeedManager providesCompanyFeedManager(PostDAO postDAO, PostApi postApi, CompanyApi companyApi){
        return new CompanyFeedManager(postDAO, postApi, companyApi);
    }
}
