/*
 * Factory behind the FAVOURITE binding. It holds FeedModule plus providers for PostDAO, PostApi,
 * FeedApi and UserManager, and calls providesFavouritesFeedManager with their current values on
 * every get(). Nothing is memoised here, so two get() calls give two managers unless an outer
 * scoped provider wraps this factory.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.feed.FavouritesFeedManager;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesFavouritesFeedManagerFactory implements Factory<FavouritesFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<FeedApi> feedApiProvider;
  /**
   * UserManager is the dependency that sets this factory apart from the other FeedApi-based feed
   * factories.
   */
  private final Provider<UserManager> userManagerProvider;

  public FeedModule_ProvidesFavouritesFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.feedApiProvider = feedApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Resolves the four providers in declaration order, then null-checks the module's result,
   * throwing NullPointerException with the message if it is null.
   */
  @Override public FavouritesFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesFavouritesFeedManager(postDAOProvider.get(), postApiProvider.get(), feedApiProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavouritesFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FeedApi> feedApiProvider,
      Provider<UserManager> userManagerProvider) {
    return new FeedModule_ProvidesFavouritesFeedManagerFactory(module, postDAOProvider, postApiProvider, feedApiProvider, userManagerProvider);
  }
}
