/*
 * Factory for BestFeedManager that forwards to FeedModule.providesBestFeedManager, pulling
 * PostDAO, PostApi, FeedApi and UserPrefs from four providers stored at construction. It adds no
 * caching, so any scope or reuse is decided by whatever wraps this factory.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.BestFeedManager;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.storage.UserPrefs;

public final class FeedModule_ProvidesBestFeedManagerFactory implements Factory<BestFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<FeedApi> feedApiProvider;
  /**
   * Extra dependency that only the BEST binding takes.
   */
  private final Provider<UserPrefs> userPrefsProvider;

  public FeedModule_ProvidesBestFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider,
      Provider<UserPrefs> userPrefsProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.feedApiProvider = feedApiProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  /**
   * Calls each provider once per get(), builds the manager through the module, and fails fast with
   * a NullPointerException if the module hands back null.
   */
  @Override public BestFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesBestFeedManager(postDAOProvider.get(), postApiProvider.get(), feedApiProvider.get(), userPrefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator taking the same five arguments as the constructor.
   */
  public static Factory<BestFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider,
      Provider<UserPrefs> userPrefsProvider) {
    return new FeedModule_ProvidesBestFeedManagerFactory(module, postDAOProvider, postApiProvider, feedApiProvider, userPrefsProvider);
  }
}
