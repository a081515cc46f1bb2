/*
 * Factory for the HUB feed manager. It stores FeedModule and providers for PostDAO, PostApi and
 * HubApi, and each get() passes their values to providesHubFeedManager. HubApi takes the place of
 * the FeedApi used by the all, best and search feeds.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.network.HubApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesHubFeedManagerFactory implements Factory<HubFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<HubApi> hubApiProvider;

  public FeedModule_ProvidesHubFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<HubApi> hubApiProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.hubApiProvider = hubApiProvider;
  }

  /**
   * Builds a fresh manager per call and rejects a null module result with a NullPointerException
   * carrying the message.
   */
  @Override public HubFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesHubFeedManager(postDAOProvider.get(), postApiProvider.get(), hubApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor with these arguments.
   */
  public static Factory<HubFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<HubApi> hubApiProvider) {
    return new FeedModule_ProvidesHubFeedManagerFactory(module, postDAOProvider, postApiProvider, hubApiProvider);
  }
}
