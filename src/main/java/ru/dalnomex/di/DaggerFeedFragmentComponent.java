/*
 * Builds the object graph for four feed fragments by borrowing bindings from an AppComponent and
 * adding one from FeedFragmentModule. A Builder must receive both the module and the AppComponent
 * before build(). The constructor then runs initialize once, which wraps each needed AppComponent
 * getter as a provider, derives a RateManager provider from the StatePrefs one and memoizes a
 * single FeedRecyclerDelegate. These providers go, in a fixed order, to one members injector per
 * fragment type. Each inject call hands the fragment to its injector, which fills the fragment's
 * fields from the providers.
 */
package ru.dalnomex.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.manager.RateManager_Factory;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.manager.feed.AllFeedManager;
import ru.dalnomex.manager.feed.BestFeedManager;
import ru.dalnomex.manager.feed.CompanyFeedManager;
import ru.dalnomex.manager.feed.FavouritesFeedManager;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.manager.feed.InterestingFeedManager;
import ru.dalnomex.manager.feed.SearchFeedManager;
import ru.dalnomex.manager.feed.SubscriptionFeedManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.ui.fragment.feed.FavouritesFragment;
import ru.dalnomex.ui.fragment.feed.FavouritesFragment_MembersInjector;
import ru.dalnomex.ui.fragment.feed.FeedRecyclerDelegate;
import ru.dalnomex.ui.fragment.feed.HubFeedFragment;
import ru.dalnomex.ui.fragment.feed.HubFeedFragment_MembersInjector;
import ru.dalnomex.ui.fragment.feed.PubFeedFragment;
import ru.dalnomex.ui.fragment.feed.PubFeedFragment_MembersInjector;
import ru.dalnomex.ui.fragment.feed.SearchFragment;
import ru.dalnomex.ui.fragment.feed.SearchFragment_MembersInjector;
import ru.dalnomex.utils.error.ErrorHandler;

public final class DaggerFeedFragmentComponent implements FeedFragmentComponent {
  /**
   * Each provider field whose name starts with get forwards to the AppComponent getter of that
   * name. Every field is set once in initialize and is then used only by other providers and by
   * the members injectors.
   */
  private Provider<UserPrefs> getUserPrefsProvider;

  private Provider<PostManager> getPostManagerProvider;

  private Provider<AdManager> getAdManagerProvider;

  /**
   * No fragment injector receives this provider directly; its only use is as the input to
   * rateManagerProvider.
   */
  private Provider<StatePrefs> getStatePrefsProvider;

  /**
   * It is not wrapped in DoubleCheck, so nothing in this component caches the RateManager between
   * get() calls.
   */
  private Provider<RateManager> rateManagerProvider;

  private Provider<ErrorHandler> getErrorHandlerProvider;

  private Provider<HabrAnalytics> getHabrAnalyticsProvider;

  /**
   * Memoized: the first get() builds the delegate, and every later get() from any of the four
   * injectors returns that same object for as long as this component lives.
   */
  private Provider<FeedRecyclerDelegate> providesRecyclerDelegateProvider;

  private Provider<VersionManager> getVersionManagerProvider;

  private Provider<UserManager> getUserManagerProvider;

  private Provider<AgreementManager> getAgreementManagerProvider;

  private Provider<AllFeedManager> getAllFeedManagerProvider;

  private Provider<BestFeedManager> getBestFeedManagerProvider;

  private Provider<InterestingFeedManager> getInterestingFeedManagerProvider;

  private Provider<SubscriptionFeedManager> getSubscriptionFeedManagerProvider;

  private Provider<AppPrefs> getAppPrefsProvider;

  /**
   * There is one injector per fragment type. Each is built once from the providers and reused for
   * every inject call of that type.
   */
  private MembersInjector<PubFeedFragment> pubFeedFragmentMembersInjector;

  private Provider<FavouritesFeedManager> getFavouritesFeedManagerProvider;

  private MembersInjector<FavouritesFragment> favouritesFragmentMembersInjector;

  private Provider<SearchFeedManager> getSearchFeedManagerProvider;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  private Provider<HubFeedManager> getHubFeedManagerProvider;

  private Provider<FlowFeedManager> getFlowFeedManagerProvider;

  private Provider<CompanyFeedManager> getCompanyFeedManagerProvider;

  private Provider<HubManager> getHubManagerProvider;

  private MembersInjector<HubFeedFragment> hubFeedFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * inputs are set.
   */
  private DaggerFeedFragmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts an empty Builder; feedFragmentModule and appComponent must both be supplied before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields in dependency order. Each create or provider call captures the current value of
   * the fields passed to it, so a provider must be assigned before any later statement passes it
   * on, or null would be captured instead.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getUserPrefsProvider =
        new Factory<UserPrefs>() {
          // Copied from the builder when the factory is created, so later changes to the builder
          // do not reach providers already built; every anonymous factory below follows this
          // pattern.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserPrefs get() {
            // Calls the AppComponent getter on every get(), with no caching. A null result throws
            // here, at injection time, not when the component is built.
            return Preconditions.checkNotNull(
                appComponent.getUserPrefs(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getPostManagerProvider =
        new Factory<PostManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PostManager get() {
            return Preconditions.checkNotNull(
                appComponent.getPostManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAdManagerProvider =
        new Factory<AdManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AdManager get() {
            return Preconditions.checkNotNull(
                appComponent.getAdManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getStatePrefsProvider =
        new Factory<StatePrefs>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StatePrefs get() {
            return Preconditions.checkNotNull(
                appComponent.getStatePrefs(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built only after getStatePrefsProvider is assigned, because StatePrefs is the sole input
    // RateManager_Factory is given.
    this.rateManagerProvider = RateManager_Factory.create(getStatePrefsProvider);

    this.getErrorHandlerProvider =
        new Factory<ErrorHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ErrorHandler get() {
            return Preconditions.checkNotNull(
                appComponent.getErrorHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getHabrAnalyticsProvider =
        new Factory<HabrAnalytics>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HabrAnalytics get() {
            return Preconditions.checkNotNull(
                appComponent.getHabrAnalytics(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs the ad, analytics and rate providers to be assigned first. The feedFragmentModule from
    // the builder is the only input that does not come from AppComponent, either directly or
    // through RateManager.
    this.providesRecyclerDelegateProvider =
        DoubleCheck.provider(
            FeedFragmentModule_ProvidesRecyclerDelegateFactory.create(
                builder.feedFragmentModule,
                getAdManagerProvider,
                getHabrAnalyticsProvider,
                rateManagerProvider));

    this.getVersionManagerProvider =
        new Factory<VersionManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public VersionManager get() {
            return Preconditions.checkNotNull(
                appComponent.getVersionManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getUserManagerProvider =
        new Factory<UserManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserManager get() {
            return Preconditions.checkNotNull(
                appComponent.getUserManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAgreementManagerProvider =
        new Factory<AgreementManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AgreementManager get() {
            return Preconditions.checkNotNull(
                appComponent.getAgreementManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The nine feed-manager providers call the FeedComponent getters that AppComponent inherits.
    // Each fragment injector below takes only the managers for its own feeds.
    this.getAllFeedManagerProvider =
        new Factory<AllFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AllFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getAllFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getBestFeedManagerProvider =
        new Factory<BestFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BestFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getBestFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getInterestingFeedManagerProvider =
        new Factory<InterestingFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public InterestingFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getInterestingFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getSubscriptionFeedManagerProvider =
        new Factory<SubscriptionFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SubscriptionFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getSubscriptionFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAppPrefsProvider =
        new Factory<AppPrefs>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppPrefs get() {
            return Preconditions.checkNotNull(
                appComponent.getAppPrefs(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Arguments are positional and must follow the order create declares. PubFeedFragment gets the
    // nine shared providers (user prefs through agreement manager), then the all, best,
    // interesting and subscription feed managers and AppPrefs, fourteen in total.
    this.pubFeedFragmentMembersInjector =
        PubFeedFragment_MembersInjector.create(
            getUserPrefsProvider,
            getPostManagerProvider,
            getAdManagerProvider,
            rateManagerProvider,
            getErrorHandlerProvider,
            providesRecyclerDelegateProvider,
            getVersionManagerProvider,
            getUserManagerProvider,
            getAgreementManagerProvider,
            getAllFeedManagerProvider,
            getBestFeedManagerProvider,
            getInterestingFeedManagerProvider,
            getSubscriptionFeedManagerProvider,
            getAppPrefsProvider);

    // Assigned here, just before its only user, the favourites injector.
    this.getFavouritesFeedManagerProvider =
        new Factory<FavouritesFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FavouritesFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getFavouritesFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The same nine shared providers in the same order, then the favourites feed manager as the
    // tenth argument.
    this.favouritesFragmentMembersInjector =
        FavouritesFragment_MembersInjector.create(
            getUserPrefsProvider,
            getPostManagerProvider,
            getAdManagerProvider,
            rateManagerProvider,
            getErrorHandlerProvider,
            providesRecyclerDelegateProvider,
            getVersionManagerProvider,
            getUserManagerProvider,
            getAgreementManagerProvider,
            getFavouritesFeedManagerProvider);

    this.getSearchFeedManagerProvider =
        new Factory<SearchFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SearchFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getSearchFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The same shared nine-provider prefix as the other injectors, ending with the search feed
    // manager.
    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(
            getUserPrefsProvider,
            getPostManagerProvider,
            getAdManagerProvider,
            rateManagerProvider,
            getErrorHandlerProvider,
            providesRecyclerDelegateProvider,
            getVersionManagerProvider,
            getUserManagerProvider,
            getAgreementManagerProvider,
            getSearchFeedManagerProvider);

    // The hub, flow and company feed managers and HubManager are used only by the hub fragment
    // injector.
    this.getHubFeedManagerProvider =
        new Factory<HubFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HubFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getHubFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getFlowFeedManagerProvider =
        new Factory<FlowFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FlowFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getFlowFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getCompanyFeedManagerProvider =
        new Factory<CompanyFeedManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CompanyFeedManager get() {
            return Preconditions.checkNotNull(
                appComponent.getCompanyFeedManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getHubManagerProvider =
        new Factory<HubManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HubManager get() {
            return Preconditions.checkNotNull(
                appComponent.getHubManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Thirteen providers: the shared nine, then the hub, flow and company feed managers and
    // HubManager, in that order.
    this.hubFeedFragmentMembersInjector =
        HubFeedFragment_MembersInjector.create(
            getUserPrefsProvider,
            getPostManagerProvider,
            getAdManagerProvider,
            rateManagerProvider,
            getErrorHandlerProvider,
            providesRecyclerDelegateProvider,
            getVersionManagerProvider,
            getUserManagerProvider,
            getAgreementManagerProvider,
            getHubFeedManagerProvider,
            getFlowFeedManagerProvider,
            getCompanyFeedManagerProvider,
            getHubManagerProvider);
  }

  /**
   * The forwarding factories cache nothing, so each injection calls the AppComponent getters
   * again. Only the recycler delegate is the same object across injections.
   */
  @Override
  public void inject(PubFeedFragment pubFeedFragment) {
    pubFeedFragmentMembersInjector.injectMembers(pubFeedFragment);
  }

  /**
   * The parameter's static type picks the overload, so a fragment must be passed as its own class
   * for all of its fields to be filled.
   */
  @Override
  public void inject(FavouritesFragment fragment) {
    favouritesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(HubFeedFragment hubFeedFragment) {
    hubFeedFragmentMembersInjector.injectMembers(hubFeedFragment);
  }

  /**
   * Collects the two required inputs. Each setter returns the builder for chaining, and calling a
   * setter again replaces the earlier value.
   */
  public static final class Builder {
    private FeedFragmentModule feedFragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Validates before constructing: a missing module or AppComponent throws IllegalStateException
     * naming the missing type, so no partly wired component is returned.
     */
    public FeedFragmentComponent build() {
      if (feedFragmentModule == null) {
        throw new IllegalStateException(
            FeedFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() creates a new component with its own memoized recycler delegate, even when
      // called twice on the same builder.
      return new DaggerFeedFragmentComponent(this);
    }

    public Builder feedFragmentModule(FeedFragmentModule feedFragmentModule) {
      // Rejects null at once, so the null checks in build() only catch setters that were never
      // called; the appComponent setter follows the same rule.
      this.feedFragmentModule = Preconditions.checkNotNull(feedFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
