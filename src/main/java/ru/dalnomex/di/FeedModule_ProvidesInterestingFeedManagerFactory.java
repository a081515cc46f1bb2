/*
 * Factory that yields an InterestingFeedManager by calling
 * FeedModule.providesInterestingFeedManager with PostDAO, PostApi and FeedApi resolved from its
 * providers. It has the same inputs as the ALL feed factory and does no caching, so each get()
 * creates a new manager.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.InterestingFeedManager;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesInterestingFeedManagerFactory implements Factory<InterestingFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<FeedApi> feedApiProvider;

  public FeedModule_ProvidesInterestingFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.feedApiProvider = feedApiProvider;
  }

  /**
   * Resolution order is PostDAO, PostApi, FeedApi, matching the module parameters; a null return
   * is reported as a NullPointerException.
   */
  @Override public InterestingFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesInterestingFeedManager(postDAOProvider.get(), postApiProvider.get(), feedApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that takes the module and the three providers in constructor order.
   */
  public static Factory<InterestingFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    return new FeedModule_ProvidesInterestingFeedManagerFactory(module, postDAOProvider, postApiProvider, feedApiProvider);
  }
}
