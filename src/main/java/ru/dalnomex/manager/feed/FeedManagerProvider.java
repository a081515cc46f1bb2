/*
 * Resolves a FeedType to its manager from the injected FeedComponent, passing typeExtra on as the
 * alias for the hub, company and flow feeds.
 */
package ru.dalnomex.manager.feed;

import ru.dalnomex.di.FeedComponent;
import ru.dalnomex.model.FeedType;

public class FeedManagerProvider {

    FeedComponent feedComponent;

    public FeedManagerProvider(FeedComponent feedComponent) {
        this.feedComponent = feedComponent;
    }

    public FeedManager getFeedManagerByType(FeedType feedType, String typeExtra) {
        // Feed types without a variant ignore typeExtra and return the component's manager
        // directly.
        switch (feedType) {
            case INTERESTING:
                return feedComponent.getInterestingFeedManager();
            case ALL:
                return feedComponent.getAllFeedManager();
            case BEST:
                return feedComponent.getBestFeedManager();
            case SUBSCRIPTION:
                return feedComponent.getSubscriptionFeedManager();
            case FAVOURITE:
                return feedComponent.getFavouritesFeedManager();
            case SEARCH:
                return feedComponent.getSearchFeedManager();
            case HUB:
                // For HUB, COMPANY and FLOW, the alias is set on the instance before it is
                // returned, so its requests and cache filter id use typeExtra.
                HubFeedManager hubFeedManager = feedComponent.getHubFeedManager();
                hubFeedManager.setAlias(typeExtra);
                return hubFeedManager;
            case COMPANY:
                CompanyFeedManager companyFeedManager = feedComponent.getCompanyFeedManager();
                companyFeedManager.setAlias(typeExtra);
                return companyFeedManager;
            case FLOW:
                FlowFeedManager flowFeedManager = feedComponent.getFlowFeedManager();
                flowFeedManager.setAlias(typeExtra);
                return flowFeedManager;
            default:
                // Any FeedType without a case here throws IllegalStateException naming the type.
                throw new IllegalStateException("manager with type " + feedType.name() + " not found");
        }

    }


}
