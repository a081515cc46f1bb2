/*
 * Fills the @Inject fields of a HubFeedFragment from thirteen javax.inject Providers, one per
 * field. create and the constructor take the providers in the same fixed order and only store
 * them, so nothing is fetched until injectMembers runs. injectMembers calls get on every provider
 * and assigns the result, so each call hands the fragment whatever instances the bindings supply
 * at that moment. The static inject methods each set a single field declared by HubFeedFragment
 * from a given provider, without touching any other field.
 */
package ru.dalnomex.ui.fragment.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.manager.feed.CompanyFeedManager;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

/**
 * The class and its provider fields are final, so the set of providers is fixed once the injector
 * is built, and one injector can fill any number of fragment instances.
 */
public final class HubFeedFragment_MembersInjector implements MembersInjector<HubFeedFragment> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<PostManager> postManagerProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<RateManager> rateManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<FeedRecyclerDelegate> feedRecyclerDelegateProvider;

  private final Provider<VersionManager> versionManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AgreementManager> agreementManagerProvider;

  private final Provider<HubFeedManager> hubFeedManagerProvider;

  private final Provider<FlowFeedManager> flowFeedManagerProvider;

  private final Provider<CompanyFeedManager> companyFeedManagerProvider;

  private final Provider<HubManager> hubManagerProvider;

  public HubFeedFragment_MembersInjector(Provider<UserPrefs> userPrefsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<RateManager> rateManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<FeedRecyclerDelegate> feedRecyclerDelegateProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AgreementManager> agreementManagerProvider,
      Provider<HubFeedManager> hubFeedManagerProvider,
      Provider<FlowFeedManager> flowFeedManagerProvider,
      Provider<CompanyFeedManager> companyFeedManagerProvider,
      Provider<HubManager> hubManagerProvider) {
    // The constructor only stores the providers and never calls get, so building the injector
    // creates no dependency.
    this.userPrefsProvider = userPrefsProvider;
    this.postManagerProvider = postManagerProvider;
    this.adManagerProvider = adManagerProvider;
    this.rateManagerProvider = rateManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.feedRecyclerDelegateProvider = feedRecyclerDelegateProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.agreementManagerProvider = agreementManagerProvider;
    this.hubFeedManagerProvider = hubFeedManagerProvider;
    this.flowFeedManagerProvider = flowFeedManagerProvider;
    this.companyFeedManagerProvider = companyFeedManagerProvider;
    this.hubManagerProvider = hubManagerProvider;
  }

  public static MembersInjector<HubFeedFragment> create(
      Provider<UserPrefs> userPrefsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<RateManager> rateManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<FeedRecyclerDelegate> feedRecyclerDelegateProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AgreementManager> agreementManagerProvider,
      Provider<HubFeedManager> hubFeedManagerProvider,
      Provider<FlowFeedManager> flowFeedManagerProvider,
      Provider<CompanyFeedManager> companyFeedManagerProvider,
      Provider<HubManager> hubManagerProvider) {
    // create forwards its arguments unchanged to the constructor. Every provider type differs, so
    // passing them in the wrong order fails to compile.
    return new HubFeedFragment_MembersInjector(
        userPrefsProvider, 
        postManagerProvider, 
        adManagerProvider, 
        rateManagerProvider, 
        errorHandlerProvider, 
        feedRecyclerDelegateProvider, 
        versionManagerProvider, 
        userManagerProvider, 
        agreementManagerProvider, 
        hubFeedManagerProvider, 
        flowFeedManagerProvider, 
        companyFeedManagerProvider, 
        hubManagerProvider);
  }

  @Override
  public void injectMembers(HubFeedFragment instance) {
    // Null is rejected with a NullPointerException before any provider is touched, so a failed
    // call builds no dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned by direct access, which works because they are not private and this
    // class shares the fragment's package. Each get runs once per call in this fixed order, and
    // whether repeated calls return the same object depends on each binding's scope.
    instance.userPrefs = userPrefsProvider.get();
    instance.postManager = postManagerProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.rateManager = rateManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.feedRecyclerDelegate = feedRecyclerDelegateProvider.get();
    instance.versionManager = versionManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.agreementManager = agreementManagerProvider.get();
    instance.hubFeedManager = hubFeedManagerProvider.get();
    instance.flowFeedManager = flowFeedManagerProvider.get();
    instance.companyFeedManager = companyFeedManagerProvider.get();
    instance.hubManager = hubManagerProvider.get();
  }

  /**
   * This method and the three below each call get on one provider and replace one field, leaving
   * all the other fields untouched.
   */
  public static void injectHubFeedManager(HubFeedFragment instance,
      Provider<HubFeedManager> hubFeedManagerProvider) {
    instance.hubFeedManager = hubFeedManagerProvider.get();
  }

  public static void injectFlowFeedManager(HubFeedFragment instance,
      Provider<FlowFeedManager> flowFeedManagerProvider) {
    // If the provider returns a different object, an alias that initAlias gave the previous
    // manager is not carried over to the new one.
    instance.flowFeedManager = flowFeedManagerProvider.get();
  }

  public static void injectCompanyFeedManager(HubFeedFragment instance,
      Provider<CompanyFeedManager> companyFeedManagerProvider) {
    instance.companyFeedManager = companyFeedManagerProvider.get();
  }

  public static void injectHubManager(HubFeedFragment instance,
      Provider<HubManager> hubManagerProvider) {
    instance.hubManager = hubManagerProvider.get();
  }
}
