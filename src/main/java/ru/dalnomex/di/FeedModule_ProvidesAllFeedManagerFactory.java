/*
 * Dagger Factory for the ALL feed manager. It keeps the FeedModule and providers for PostDAO,
 * PostApi and FeedApi, and on each get() resolves them and delegates to providesAllFeedManager. No
 * instance is kept between calls, so each get() returns a fresh manager.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.AllFeedManager;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesAllFeedManagerFactory implements Factory<AllFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<FeedApi> feedApiProvider;

  public FeedModule_ProvidesAllFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.feedApiProvider = feedApiProvider;
  }

  /**
   * Providers are resolved left to right in the same order as the module parameters; a null result
   * from the module raises a NullPointerException carrying the message below.
   */
  @Override public AllFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesAllFeedManager(postDAOProvider.get(), postApiProvider.get(), feedApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AllFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    return new FeedModule_ProvidesAllFeedManagerFactory(module, postDAOProvider, postApiProvider, feedApiProvider);
  }
}
