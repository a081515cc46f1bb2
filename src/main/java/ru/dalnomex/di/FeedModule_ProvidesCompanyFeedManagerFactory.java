/*
 * Factory that produces a CompanyFeedManager by calling FeedModule.providesCompanyFeedManager,
 * with PostDAO, PostApi and CompanyApi taken from providers. Unlike the all, best and search
 * factories, it uses CompanyApi rather than FeedApi as the third input.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.feed.CompanyFeedManager;
import ru.dalnomex.network.CompanyApi;
import ru.dalnomex.network.PostApi;

public final class FeedModule_ProvidesCompanyFeedManagerFactory implements Factory<CompanyFeedManager> {
  private final FeedModule module;
  private final Provider<PostDAO> postDAOProvider;
  private final Provider<PostApi> postApiProvider;
  private final Provider<CompanyApi> companyApiProvider;

  public FeedModule_ProvidesCompanyFeedManagerFactory(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<CompanyApi> companyApiProvider) {
    this.module = module;
    this.postDAOProvider = postDAOProvider;
    this.postApiProvider = postApiProvider;
    this.companyApiProvider = companyApiProvider;
  }

  /**
   * Each call resolves all three providers again and builds a new manager; a null from the module
   * is turned into a NullPointerException.
   */
  @Override public CompanyFeedManager get() {  
    return Preconditions.checkNotNull(
        module.providesCompanyFeedManager(postDAOProvider.get(), postApiProvider.get(), companyApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor with identical arguments.
   */
  public static Factory<CompanyFeedManager> create(FeedModule module,
      Provider<PostDAO> postDAOProvider,
      Provider<PostApi> postApiProvider,
      Provider<CompanyApi> companyApiProvider) {
    return new FeedModule_ProvidesCompanyFeedManagerFactory(module, postDAOProvider, postApiProvider, companyApiProvider);
  }
}
