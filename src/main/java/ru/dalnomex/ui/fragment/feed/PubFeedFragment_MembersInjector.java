/*
 * Fills the @Inject fields of a PubFeedFragment. The constructor or create keeps fourteen
 * providers, and injectMembers asks each one once and writes its value straight into the matching
 * field. The first nine providers have the same types, in the same order, as in the favourites and
 * search injectors. After them come four feed managers, for the all, best, interesting and
 * subscription feeds, and then the app preferences. The fields are assigned directly, so none of
 * them may be private.
 */
package ru.dalnomex.ui.fragment.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.manager.feed.AllFeedManager;
import ru.dalnomex.manager.feed.BestFeedManager;
import ru.dalnomex.manager.feed.InterestingFeedManager;
import ru.dalnomex.manager.feed.SubscriptionFeedManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

public final class PubFeedFragment_MembersInjector implements MembersInjector<PubFeedFragment> {
  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<PostManager> postManagerProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<RateManager> rateManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<FeedRecyclerDelegate> feedRecyclerDelegateProvider;

  private final Provider<VersionManager> versionManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AgreementManager> agreementManagerProvider;

  /**
   * All four feed managers are asked for at every injection.
   */
  private final Provider<AllFeedManager> allFeedManagerProvider;

  private final Provider<BestFeedManager> bestFeedManagerProvider;

  private final Provider<InterestingFeedManager> interestingFeedManagerProvider;

  private final Provider<SubscriptionFeedManager> subscriptionFeedManagerProvider;

  /**
   * AppPrefs is the one dependency that neither of the other two feed injectors here takes.
   */
  private final Provider<AppPrefs> appPrefsProvider;

  /**
   * Stores the providers only; none is asked until injectMembers, so building an injector creates
   * no dependencies.
   */
  public PubFeedFragment_MembersInjector(
      Provider<UserPrefs> userPrefsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<RateManager> rateManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<FeedRecyclerDelegate> feedRecyclerDelegateProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AgreementManager> agreementManagerProvider,
      Provider<AllFeedManager> allFeedManagerProvider,
      Provider<BestFeedManager> bestFeedManagerProvider,
      Provider<InterestingFeedManager> interestingFeedManagerProvider,
      Provider<SubscriptionFeedManager> subscriptionFeedManagerProvider,
      Provider<AppPrefs> appPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
    this.postManagerProvider = postManagerProvider;
    this.adManagerProvider = adManagerProvider;
    this.rateManagerProvider = rateManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.feedRecyclerDelegateProvider = feedRecyclerDelegateProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.agreementManagerProvider = agreementManagerProvider;
    this.allFeedManagerProvider = allFeedManagerProvider;
    this.bestFeedManagerProvider = bestFeedManagerProvider;
    this.interestingFeedManagerProvider = interestingFeedManagerProvider;
    this.subscriptionFeedManagerProvider = subscriptionFeedManagerProvider;
    this.appPrefsProvider = appPrefsProvider;
  }

  /**
   * All fourteen provider types differ, so passing them in the wrong order fails to compile rather
   * than filling the wrong field.
   */
  public static MembersInjector<PubFeedFragment> create(
      Provider<UserPrefs> userPrefsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<RateManager> rateManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<FeedRecyclerDelegate> feedRecyclerDelegateProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AgreementManager> agreementManagerProvider,
      Provider<AllFeedManager> allFeedManagerProvider,
      Provider<BestFeedManager> bestFeedManagerProvider,
      Provider<InterestingFeedManager> interestingFeedManagerProvider,
      Provider<SubscriptionFeedManager> subscriptionFeedManagerProvider,
      Provider<AppPrefs> appPrefsProvider) {
    return new PubFeedFragment_MembersInjector(
        userPrefsProvider,
        postManagerProvider,
        adManagerProvider,
        rateManagerProvider,
        errorHandlerProvider,
        feedRecyclerDelegateProvider,
        versionManagerProvider,
        userManagerProvider,
        agreementManagerProvider,
        allFeedManagerProvider,
        bestFeedManagerProvider,
        interestingFeedManagerProvider,
        subscriptionFeedManagerProvider,
        appPrefsProvider);
  }

  @Override
  public void injectMembers(PubFeedFragment instance) {
    // A null fragment is rejected before any provider is asked, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in declaration order with one get() each; a provider that throws leaves the earlier
    // fields set and the later ones untouched.
    instance.userPrefs = userPrefsProvider.get();
    instance.postManager = postManagerProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.rateManager = rateManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.feedRecyclerDelegate = feedRecyclerDelegateProvider.get();
    instance.versionManager = versionManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.agreementManager = agreementManagerProvider.get();
    // Every feed manager is fetched at each injection, so all four are on the fragment from here
    // on.
    instance.allFeedManager = allFeedManagerProvider.get();
    instance.bestFeedManager = bestFeedManagerProvider.get();
    instance.interestingFeedManager = interestingFeedManagerProvider.get();
    instance.subscriptionFeedManager = subscriptionFeedManagerProvider.get();
    // Last field set; once injectMembers returns, all fourteen fields have been assigned.
    instance.appPrefs = appPrefsProvider.get();
  }
}
