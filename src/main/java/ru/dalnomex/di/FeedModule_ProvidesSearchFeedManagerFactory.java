/*
 * Factory for SearchFeedManager that delegates to FeedModule.providesSearchFeedManager, passing
 * PostDAO, PostApi and FeedApi drawn from providers on each get(). It holds no built manager, so
 * any reuse has to come from a scoped wrapper.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.SearchFeedManager;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesSearchFeedManagerFactory implements Factory<SearchFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<FeedApi> feedApiProvider;

  public FeedModule_ProvidesSearchFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.feedApiProvider = feedApiProvider;
  }

  /**
   * Every call goes through the module method again; Preconditions.checkNotNull throws
   * NullPointerException with the message if the module returns null.
   */
  @Override public SearchFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesSearchFeedManager(postDAOProvider.get(), postApiProvider.get(), feedApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with the same parameters.
   */
  public static Factory<SearchFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider) {
    return new FeedModule_ProvidesSearchFeedManagerFactory(module, postDAOProvider, postApiProvider, feedApiProvider);
  }
}
