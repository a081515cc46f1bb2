/*
 * Factory that builds FlowFeedManager through FeedModule.providesFlowFeedManager, feeding it
 * PostDAO, PostApi and FlowApi obtained from providers given at construction. It keeps no
 * instance, so each get() yields a new manager.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesFlowFeedManagerFactory implements Factory<FlowFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<FlowApi> flowApiProvider;

  public FeedModule_ProvidesFlowFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FlowApi> flowApiProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.flowApiProvider = flowApiProvider;
  }

  /**
   * Providers are queried on every call, so their own scoping decides whether the DAO and APIs are
   * shared; a null manager triggers a NullPointerException.
   */
  @Override public FlowFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesFlowFeedManager(postDAOProvider.get(), postApiProvider.get(), flowApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method mirroring the constructor.
   */
  public static Factory<FlowFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<FlowApi> flowApiProvider) {
    return new FeedModule_ProvidesFlowFeedManagerFactory(module, postDAOProvider, postApiProvider, flowApiProvider);
  }
}
