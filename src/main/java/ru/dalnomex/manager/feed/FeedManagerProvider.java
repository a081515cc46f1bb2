package ru.dalnomex.manager.feed;

import ru.dalnomex.di.FeedComponent;
import ru.dalnomex.model.FeedType;

public class FeedManagerProvider {

    FeedComponent feedComponent;

    public FeedManagerProvider(FeedComponent feedComponent) {
        this.feedComponent = feedComponent;
    }

    /**
     * typeExtra is read only for HUB, COMPANY and FLOW, where it becomes the alias. Other types
     * ignore it.
     */
    public FeedManager getFeedManagerByType(FeedType feedType, String typeExtra) {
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
                // setAlias mutates the manager the component returns, so any other holder of that
                // instance sees the new alias.
                HubFeedManager manager = feedComponent.getHubFeedManager();
                manager.setAlias(typeExtra);
                return manager;
            case COMPANY:
                CompanyFeedManager manager1 = feedComponent.getCompanyFeedManager();
                manager1.setAlias(typeExtra);
                return manager1;
            case FLOW:
                FlowFeedManager manager2 = feedComponent.getFlowFeedManager();
                manager2.setAlias(typeExtra);
                return manager2;
            default:
                // Any type not listed here, including newly added enum values, throws.
                throw new IllegalStateException("manager with type " + feedType.name() + " not found");
        }

    }


}
