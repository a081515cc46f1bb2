/*
 * Factory that creates SubscriptionFeedManager through FeedModule.providesSubscriptionFeedManager,
 * using PostDAO, PostApi and FeedApi taken from the providers passed to its constructor. Only the
 * module and providers are stored; no manager is cached, so every get() builds a new one.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.SubscriptionFeedManager;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesSubscriptionFeedManagerFactory implements Factory<SubscriptionFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<FeedApi> feedApiProvider;

  public FeedModule_ProvidesSubscriptionFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.feedApiProvider = feedApiProvider;
  }

  /**
   * Dependencies are fetched in parameter order right before the module call, and a null manager
   * makes checkNotNull throw NullPointerException.
   */
  @Override public SubscriptionFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesSubscriptionFeedManager(postDAOProvider.get(), postApiProvider.get(), feedApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that forwards its arguments unchanged to the constructor.
   */
  public static Factory<SubscriptionFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    return new FeedModule_ProvidesSubscriptionFeedManagerFactory(module, postDAOProvider, postApiProvider, feedApiProvider);
  }
}
