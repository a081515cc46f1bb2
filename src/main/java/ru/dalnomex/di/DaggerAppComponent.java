/*
 * Assembles the application's object graph and hands it to activities, fragments and other
 * callers. Builder collects four modules, and build() creates a default for each missing one
 * except AppModule. The constructor then runs initialize(), which wires every provider field once,
 * in dependency order, from the modules and from providers assigned earlier. The inject methods
 * pass a screen to a prebuilt members injector, and the getters call get() on one provider.
 * Providers wrapped in DoubleCheck build their object on first use and then return that same
 * instance, while unwrapped ones build again on every get().
 */
package ru.dalnomex.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.dalnomex.HabrApp;
import ru.dalnomex.TMManager;
import ru.dalnomex.TMManager_Factory;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.analytics.HabrAnalytics_Factory;
import ru.dalnomex.appwidget.AppWidgetUserManager;
import ru.dalnomex.appwidget.AppWidgetUserManager_Factory;
import ru.dalnomex.data.CommentDAO;
import ru.dalnomex.data.PostDAO;
import ru.dalnomex.data.UserDAO;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AdManager_Factory;
import ru.dalnomex.manager.AgreementManager;
import ru.dalnomex.manager.AgreementManager_Factory;
import ru.dalnomex.manager.AuthLinkManager;
import ru.dalnomex.manager.AuthLinkManager_Factory;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.manager.AuthManager_Factory;
import ru.dalnomex.manager.CommentManager;
import ru.dalnomex.manager.CommentManager_Factory;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.manager.HubManager_Factory;
import ru.dalnomex.manager.PollManager;
import ru.dalnomex.manager.PollManager_Factory;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.PostManager_Factory;
import ru.dalnomex.manager.SmartLockManager;
import ru.dalnomex.manager.SmartLockManager_Factory;
import ru.dalnomex.manager.UpdateWarningManager;
import ru.dalnomex.manager.UpdateWarningManager_Factory;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.UserManager_Factory;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.manager.VersionManager_Factory;
import ru.dalnomex.manager.feed.AllFeedManager;
import ru.dalnomex.manager.feed.BestFeedManager;
import ru.dalnomex.manager.feed.CompanyFeedManager;
import ru.dalnomex.manager.feed.FavouritesFeedManager;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.manager.feed.InterestingFeedManager;
import ru.dalnomex.manager.feed.SearchFeedManager;
import ru.dalnomex.manager.feed.SubscriptionFeedManager;
import ru.dalnomex.network.AuthApi;
import ru.dalnomex.network.AuthUrlInterceptorAdapter;
import ru.dalnomex.network.AuthUrlInterceptorAdapter_Factory;
import ru.dalnomex.network.CommentApi;
import ru.dalnomex.network.CommonsApi;
import ru.dalnomex.network.CompanyApi;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.HubApi;
import ru.dalnomex.network.PollApi;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.network.UpdateWarningApi;
import ru.dalnomex.network.UserApi;
import ru.dalnomex.shortcuts.AppShortcutsManager;
import ru.dalnomex.shortcuts.AppShortcutsManager_Factory;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.AppPrefs_Factory;
import ru.dalnomex.storage.AppWidgetPrefs;
import ru.dalnomex.storage.AppWidgetPrefs_Factory;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.storage.SettingsPrefs_Factory;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.StatePrefs_Factory;
import ru.dalnomex.storage.UpdateWarningPrefs;
import ru.dalnomex.storage.UpdateWarningPrefs_Factory;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.storage.UserPrefs_Factory;
import ru.dalnomex.ui.activity.AuthActivity;
import ru.dalnomex.ui.activity.AuthActivity_MembersInjector;
import ru.dalnomex.ui.activity.BaseActivity;
import ru.dalnomex.ui.activity.BaseActivity_MembersInjector;
import ru.dalnomex.ui.activity.CommentsActivity;
import ru.dalnomex.ui.activity.CommentsActivity_MembersInjector;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.HomeActivity_MembersInjector;
import ru.dalnomex.ui.activity.HubsActivity;
import ru.dalnomex.ui.activity.HubsActivity_MembersInjector;
import ru.dalnomex.ui.activity.OAuthTMIDActivity;
import ru.dalnomex.ui.activity.OAuthTMIDActivity_MembersInjector;
import ru.dalnomex.ui.activity.PostActivity;
import ru.dalnomex.ui.activity.PostActivity_MembersInjector;
import ru.dalnomex.ui.activity.PostPagerActivity;
import ru.dalnomex.ui.activity.PostPagerActivity_MembersInjector;
import ru.dalnomex.ui.activity.SplashActivity;
import ru.dalnomex.ui.activity.SplashActivity_MembersInjector;
import ru.dalnomex.ui.fragment.AgreementDialogFragment;
import ru.dalnomex.ui.fragment.AgreementDialogFragment_MembersInjector;
import ru.dalnomex.ui.fragment.BaseDialogFragment;
import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.ui.fragment.HubCategoriesFragment;
import ru.dalnomex.ui.fragment.HubCategoriesFragment_MembersInjector;
import ru.dalnomex.ui.fragment.PollsFragment;
import ru.dalnomex.ui.fragment.PollsFragment_MembersInjector;
import ru.dalnomex.ui.fragment.PostFragment;
import ru.dalnomex.ui.fragment.PostFragment_MembersInjector;
import ru.dalnomex.ui.fragment.home.ProfileFragment;
import ru.dalnomex.ui.fragment.home.ProfileFragment_MembersInjector;
import ru.dalnomex.ui.fragment.home.SettingsFragment;
import ru.dalnomex.ui.fragment.home.SettingsFragment_MembersInjector;
import ru.dalnomex.ui.fragment.tour.TourDialogFragment;
import ru.dalnomex.ui.fragment.tour.TourDialogFragment_MembersInjector;
import ru.dalnomex.utils.error.ErrorHandler;
import ru.dalnomex.utils.error.ErrorHandler_Factory;

/**
 * Cached objects live per component instance, so building two components gives two separate sets
 * of prefs, HTTP clients, APIs and managers. The only way to get an instance is Builder.build(),
 * because the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Most of the graph hangs off this provider: every prefs class, analytics, ads, shortcuts,
   * UserManager, ErrorHandler and the smart lock name take the Context from here. That is why
   * initialize() assigns it first.
   */
  private Provider<Context> provideContextProvider;

  private Provider<AppPrefs> appPrefsProvider;

  private Provider<UserPrefs> userPrefsProvider;

  private Provider<HabrAnalytics> habrAnalyticsProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<AdManager> adManagerProvider;

  private Provider<StatePrefs> statePrefsProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() calls into DataModule again. Both HTTP clients,
   * AuthManager and AuthLinkManager read it.
   */
  private Provider<String> providesClientIdProvider;

  private Provider<OkHttpClient> provideOkHttpProvider;

  private Provider<String> providesBaseUrlProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<UserApi> providesUserApiProvider;

  /**
   * Unscoped, so each consumer that calls get() triggers a fresh DataModule call. Whether that
   * yields a new DAO depends on DataModule.
   */
  private Provider<UserDAO> providesUserDAOProvider;

  private Provider<AppWidgetPrefs> appWidgetPrefsProvider;

  private Provider<AppShortcutsManager> appShortcutsManagerProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<AuthUrlInterceptorAdapter> authUrlInterceptorAdapterProvider;

  /**
   * Second HTTP client, used only by the auth Retrofit. It takes the same user prefs and client id
   * as provideOkHttpProvider, plus the AuthUrlInterceptorAdapter.
   */
  private Provider<OkHttpClient> provideAuthOkHttpProvider;

  private Provider<String> providesAuthBaseUrlProvider;

  private Provider<Retrofit> provideAuthRetrofitProvider;

  private Provider<AuthApi> providesAuthApiProvider;

  /**
   * Unscoped and built from AppPrefs. PostManager and all nine feed managers each pull a PostDAO
   * from it.
   */
  private Provider<PostDAO> providesPostDAOProvider;

  private Provider<PostApi> providesPostApiProvider;

  private Provider<PostManager> postManagerProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<CommonsApi> providesCommonsApiProvider;

  private Provider<VersionManager> versionManagerProvider;

  private Provider<UpdateWarningApi> provideUpdateWarningApiProvider;

  private Provider<UpdateWarningPrefs> updateWarningPrefsProvider;

  private Provider<String> provideAppVersionNameProvider;

  private Provider<UpdateWarningManager> updateWarningManagerProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private Provider<AuthLinkManager> authLinkManagerProvider;

  private Provider<String> providesSmartLockNameProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<SmartLockManager> smartLockManagerProvider;

  private MembersInjector<AuthActivity> authActivityMembersInjector;

  private MembersInjector<PostPagerActivity> postPagerActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<CommentApi> providesCommentApiProvider;

  private Provider<CommentDAO> providesCommentDAOProvider;

  private Provider<CommentManager> commentManagerProvider;

  /**
   * Unlike every other prefs provider here, this one is not wrapped in DoubleCheck.
   * CommentsActivity, PostFragment and getSettingsPrefs() therefore each get a newly built
   * SettingsPrefs.
   */
  private Provider<SettingsPrefs> settingsPrefsProvider;

  private MembersInjector<CommentsActivity> commentsActivityMembersInjector;

  private Provider<HubApi> providesHubApiProvider;

  private Provider<FlowApi> providesFlowApiProvider;

  private Provider<HubManager> hubManagerProvider;

  private MembersInjector<HubsActivity> hubsActivityMembersInjector;

  private MembersInjector<OAuthTMIDActivity> oAuthTMIDActivityMembersInjector;

  private MembersInjector<PostActivity> postActivityMembersInjector;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<PostFragment> postFragmentMembersInjector;

  private MembersInjector<HubCategoriesFragment> hubCategoriesFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private Provider<PollApi> providesPollApiProvider;

  private Provider<PollManager> pollManagerProvider;

  private MembersInjector<PollsFragment> pollsFragmentMembersInjector;

  private Provider<AgreementManager> agreementManagerProvider;

  private MembersInjector<AgreementDialogFragment>
      agreementDialogFragmentMembersInjector;

  private MembersInjector<TourDialogFragment> tourDialogFragmentMembersInjector;

  /**
   * FeedApi is cached like the other APIs, but none of the feed manager providers below it are.
   * Each getXFeedManager() call runs the FeedModule method again.
   */
  private Provider<FeedApi> providesFeedApiProvider;

  private Provider<InterestingFeedManager> providesInterestingFeedManagerProvider;

  private Provider<AllFeedManager> providesAllFeedManagerProvider;

  private Provider<BestFeedManager> providesBestFeedManagerProvider;

  private Provider<SubscriptionFeedManager> providesSubscriptionFeedManagerProvider;

  private Provider<FavouritesFeedManager> providesFavouritesFeedManagerProvider;

  private Provider<SearchFeedManager> providesSearchFeedManagerProvider;

  private Provider<HubFeedManager> providesHubFeedManagerProvider;

  private Provider<FlowFeedManager> providesFlowFeedManagerProvider;

  private Provider<CompanyApi> providesCompanyApiProvider;

  private Provider<CompanyFeedManager> providesCompanyFeedManagerProvider;

  private Provider<TMManager> tMManagerProvider;

  private Provider<AppWidgetUserManager> appWidgetUserManagerProvider;

  /**
   * Cached string read only by getWebViewUserAgent().
   */
  private Provider<String> provideWebViewUserAgentProvider;

  /**
   * initialize() finishes before the instance escapes, so every inject and getter sees fully
   * assigned provider fields.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment may only use providers assigned on earlier lines, because a field read before
   * its assignment is still null and would be captured as null by the factory. For example,
   * errorHandlerProvider needs authManagerProvider, so it comes after it. The DoubleCheck wrappers
   * build nothing here; objects are created on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // build() has already thrown if appModule was never set, so builder.appModule is non-null
    // here.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // The noOp members injector means AppPrefs receives nothing after construction. The Context
    // passed to its factory is its only input here, and the same pattern holds for the other prefs
    // classes.
    this.appPrefsProvider = DoubleCheck.provider(AppPrefs_Factory.create(MembersInjectors.<AppPrefs>noOp(), provideContextProvider));

    this.userPrefsProvider = DoubleCheck.provider(UserPrefs_Factory.create(MembersInjectors.<UserPrefs>noOp(), provideContextProvider));

    this.habrAnalyticsProvider = DoubleCheck.provider(HabrAnalytics_Factory.create(provideContextProvider));

    // Every activity injector below begins with these same three providers, in the same order,
    // followed by its own extra dependencies.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider);

    this.adManagerProvider = DoubleCheck.provider(AdManager_Factory.create(provideContextProvider));

    this.statePrefsProvider = DoubleCheck.provider(StatePrefs_Factory.create(MembersInjectors.<StatePrefs>noOp(), provideContextProvider));

    // Left unwrapped, so the DataModule method runs each time a consumer asks for the client id.
    this.providesClientIdProvider = DataModule_ProvidesClientIdFactory.create(builder.dataModule);

    // Main HTTP client. Every API below except AuthApi goes through the Retrofit built on it,
    // provideRetrofitProvider.
    this.provideOkHttpProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpFactory.create(builder.networkModule, userPrefsProvider, providesClientIdProvider));

    this.providesBaseUrlProvider = DoubleCheck.provider(NetworkModule_ProvidesBaseUrlFactory.create(builder.networkModule));

    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));

    // The Gson from provideGsonProvider is shared with the auth Retrofit,
    // provideAuthRetrofitProvider, so converter settings apply to both endpoints.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideOkHttpProvider, providesBaseUrlProvider, provideGsonProvider));

    // Each API provider built on provideRetrofitProvider is wrapped in DoubleCheck, so one
    // instance of each interface is shared for the component's lifetime. The update-warning API is
    // the exception.
    this.providesUserApiProvider = DoubleCheck.provider(NetworkModule_ProvidesUserApiFactory.create(builder.networkModule, provideRetrofitProvider));

    this.providesUserDAOProvider = DataModule_ProvidesUserDAOFactory.create(builder.dataModule);

    this.appWidgetPrefsProvider = DoubleCheck.provider(AppWidgetPrefs_Factory.create(MembersInjectors.<AppWidgetPrefs>noOp(), provideContextProvider));

    // Assigned before userManagerProvider because UserManager takes the shortcuts manager as a
    // constructor argument.
    this.appShortcutsManagerProvider =
        DoubleCheck.provider(AppShortcutsManager_Factory.create(provideContextProvider, userPrefsProvider));

    // Cached, so HomeActivity, AuthActivity, CommentsActivity, HubsActivity, ProfileFragment,
    // AuthManager and the favourites feed all share one UserManager.
    this.userManagerProvider = DoubleCheck.provider(UserManager_Factory.create(provideContextProvider, providesUserApiProvider, providesUserDAOProvider, userPrefsProvider, appWidgetPrefsProvider, appShortcutsManagerProvider));

    // The factory takes no inputs; the single cached adapter is handed to the auth HTTP client.
    this.authUrlInterceptorAdapterProvider = DoubleCheck.provider(AuthUrlInterceptorAdapter_Factory.create());

    this.provideAuthOkHttpProvider = DoubleCheck.provider(NetworkModule_ProvideAuthOkHttpFactory.create(builder.networkModule, userPrefsProvider, providesClientIdProvider, authUrlInterceptorAdapterProvider));

    this.providesAuthBaseUrlProvider = DoubleCheck.provider(NetworkModule_ProvidesAuthBaseUrlFactory.create(builder.networkModule));

    this.provideAuthRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideAuthRetrofitFactory.create(builder.networkModule, provideAuthOkHttpProvider, providesAuthBaseUrlProvider, provideGsonProvider));

    // AuthApi is the only interface created from the auth Retrofit; every other API uses
    // provideRetrofitProvider.
    this.providesAuthApiProvider = DoubleCheck.provider(NetworkModule_ProvidesAuthApiFactory.create(builder.networkModule, provideAuthRetrofitProvider));

    // Not cached, so each consumer's get() runs the DataModule method again with the shared
    // AppPrefs.
    this.providesPostDAOProvider = DataModule_ProvidesPostDAOFactory.create(builder.dataModule, appPrefsProvider);

    this.providesPostApiProvider = DoubleCheck.provider(NetworkModule_ProvidesPostApiFactory.create(builder.networkModule, provideRetrofitProvider));

    // Cached, and it uses the same cached UserPrefs and StatePrefs that every screen receives, so
    // post state read there matches what the screens see.
    this.postManagerProvider = DoubleCheck.provider(PostManager_Factory.create(providesPostDAOProvider, providesPostApiProvider, userPrefsProvider, statePrefsProvider));

    // Needs PostManager and UserManager, so postManagerProvider and userManagerProvider must stay
    // above this line.
    this.authManagerProvider = DoubleCheck.provider(AuthManager_Factory.create(providesAuthApiProvider, userPrefsProvider, postManagerProvider, userManagerProvider, providesClientIdProvider));

    this.providesCommonsApiProvider = DoubleCheck.provider(NetworkModule_ProvidesCommonsApiFactory.create(builder.networkModule, provideRetrofitProvider));

    // Unscoped. HomeActivity, SplashActivity and PostFragment each receive their own
    // VersionManager, and so does each getVersionManager() call.
    this.versionManagerProvider = VersionManager_Factory.create(providesCommonsApiProvider, statePrefsProvider);

    // Not cached even though the Retrofit behind it is. UpdateWarningManager
    // (updateWarningManagerProvider) is likewise rebuilt per request, while its prefs and version
    // name are cached.
    this.provideUpdateWarningApiProvider = NetworkModule_ProvideUpdateWarningApiFactory.create(builder.networkModule, provideRetrofitProvider);

    this.updateWarningPrefsProvider = DoubleCheck.provider(UpdateWarningPrefs_Factory.create(MembersInjectors.<UpdateWarningPrefs>noOp(), provideContextProvider));

    this.provideAppVersionNameProvider = DoubleCheck.provider(AppModule_ProvideAppVersionNameFactory.create(builder.appModule));

    // Its inputs are a per-request API, a cached prefs object and a cached version name; only the
    // first two of these are rebuilt per manager.
    this.updateWarningManagerProvider = UpdateWarningManager_Factory.create(provideUpdateWarningApiProvider, updateWarningPrefsProvider, provideAppVersionNameProvider);

    // Six extra dependencies follow the three shared activity providers. The two unscoped ones,
    // version and update-warning managers, produce fresh instances per injected HomeActivity.
    this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, adManagerProvider, statePrefsProvider, userManagerProvider, authManagerProvider, versionManagerProvider, updateWarningManagerProvider);

    // Unscoped; AuthActivity and OAuthTMIDActivity each build their own AuthLinkManager from
    // AppPrefs and the client id.
    this.authLinkManagerProvider = AuthLinkManager_Factory.create(appPrefsProvider, providesClientIdProvider);

    // The smart lock name is computed once from the Context and then reused by the cached
    // SmartLockManager.
    this.providesSmartLockNameProvider = DoubleCheck.provider(AppModule_ProvidesSmartLockNameFactory.create(builder.appModule, provideContextProvider));

    // Depends on AuthManager, so authManagerProvider must already be assigned. The single cached
    // ErrorHandler is then shared by SmartLockManager and every screen that takes one.
    this.errorHandlerProvider = DoubleCheck.provider(ErrorHandler_Factory.create(provideContextProvider, authManagerProvider));

    this.smartLockManagerProvider = DoubleCheck.provider(SmartLockManager_Factory.create(providesSmartLockNameProvider, errorHandlerProvider));

    // Receives the cached SmartLockManager, so SmartLockManager and ErrorHandler are both built on
    // the first AuthActivity injection if nothing requested them earlier.
    this.authActivityMembersInjector = AuthActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, authLinkManagerProvider, authManagerProvider, userManagerProvider, smartLockManagerProvider);

    this.postPagerActivityMembersInjector = PostPagerActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, postManagerProvider, errorHandlerProvider);

    // The version and update-warning managers are unscoped, so the splash screen's instances
    // differ from those given to HomeActivity.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, statePrefsProvider, versionManagerProvider, updateWarningManagerProvider);

    this.providesCommentApiProvider = DoubleCheck.provider(NetworkModule_ProvidesCommentApiFactory.create(builder.networkModule, provideRetrofitProvider));

    this.providesCommentDAOProvider = DataModule_ProvidesCommentDAOFactory.create(builder.dataModule);

    // Unscoped while its API is cached, so CommentsActivity and PostFragment get separate
    // CommentManager objects over one shared CommentApi.
    this.commentManagerProvider = CommentManager_Factory.create(providesCommentApiProvider, providesCommentDAOProvider);

    this.settingsPrefsProvider = SettingsPrefs_Factory.create(MembersInjectors.<SettingsPrefs>noOp(), provideContextProvider);

    // This injector has the longest list of dependencies among the activities, and it includes the
    // unscoped CommentManager and SettingsPrefs.
    this.commentsActivityMembersInjector = CommentsActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, commentManagerProvider, userManagerProvider, postManagerProvider, adManagerProvider, errorHandlerProvider, settingsPrefsProvider);

    this.providesHubApiProvider = DoubleCheck.provider(NetworkModule_ProvidesHubApiFactory.create(builder.networkModule, provideRetrofitProvider));

    this.providesFlowApiProvider = DoubleCheck.provider(NetworkModule_ProvidesFlowApiFactory.create(builder.networkModule, provideRetrofitProvider));

    // Not cached, and each HubManager pulls its own VersionManager from the unscoped provider,
    // versionManagerProvider.
    this.hubManagerProvider = HubManager_Factory.create(providesHubApiProvider, providesFlowApiProvider, versionManagerProvider);

    // Gets a fresh HubManager on each injection because hubManagerProvider is unscoped.
    this.hubsActivityMembersInjector = HubsActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, hubManagerProvider, userManagerProvider, errorHandlerProvider);

    // Receives the same cached Gson that both Retrofit instances use for conversion.
    this.oAuthTMIDActivityMembersInjector = OAuthTMIDActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, authManagerProvider, authLinkManagerProvider, provideGsonProvider);

    this.postActivityMembersInjector = PostActivity_MembersInjector.create(appPrefsProvider, userPrefsProvider, habrAnalyticsProvider, postManagerProvider);

    // Fragment injectors do not share the activity prefix; this one takes only the three prefs
    // providers.
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(appPrefsProvider, userPrefsProvider, statePrefsProvider);

    // Mixes cached providers with the unscoped comment manager, version manager and settings
    // prefs, so each injected PostFragment holds fresh instances of those three.
    this.postFragmentMembersInjector = PostFragment_MembersInjector.create(commentManagerProvider, postManagerProvider, versionManagerProvider, adManagerProvider, errorHandlerProvider, appPrefsProvider, statePrefsProvider, userPrefsProvider, settingsPrefsProvider);

    this.hubCategoriesFragmentMembersInjector = HubCategoriesFragment_MembersInjector.create(hubManagerProvider, errorHandlerProvider);

    this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(authManagerProvider, userManagerProvider);

    this.providesPollApiProvider = DoubleCheck.provider(NetworkModule_ProvidesPollApiFactory.create(builder.networkModule, provideRetrofitProvider));

    // Unscoped; each PollsFragment injection builds a PollManager over the single cached PollApi.
    this.pollManagerProvider = PollManager_Factory.create(providesPollApiProvider);

    this.pollsFragmentMembersInjector = PollsFragment_MembersInjector.create(postManagerProvider, pollManagerProvider, errorHandlerProvider);

    // Cached and built only from UserApi, so the agreement dialog and getAgreementManager() share
    // one instance.
    this.agreementManagerProvider = DoubleCheck.provider(AgreementManager_Factory.create(providesUserApiProvider));

    this.agreementDialogFragmentMembersInjector = AgreementDialogFragment_MembersInjector.create(authManagerProvider, habrAnalyticsProvider, agreementManagerProvider);

    // StatePrefs is the only dependency, and it is the same cached instance the activities
    // receive.
    this.tourDialogFragmentMembersInjector = TourDialogFragment_MembersInjector.create(statePrefsProvider);

    this.providesFeedApiProvider = DoubleCheck.provider(NetworkModule_ProvidesFeedApiFactory.create(builder.networkModule, provideRetrofitProvider));

    // Every feed manager takes the same PostDAO and PostApi pair. They differ in the third source
    // and in any extra dependency.
    this.providesInterestingFeedManagerProvider = FeedModule_ProvidesInterestingFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesFeedApiProvider);

    this.providesAllFeedManagerProvider = FeedModule_ProvidesAllFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesFeedApiProvider);

    // The best feed also reads user prefs; the favourites feed,
    // providesFavouritesFeedManagerProvider, needs UserManager.
    this.providesBestFeedManagerProvider = FeedModule_ProvidesBestFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesFeedApiProvider, userPrefsProvider);

    this.providesSubscriptionFeedManagerProvider = FeedModule_ProvidesSubscriptionFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesFeedApiProvider);

    this.providesFavouritesFeedManagerProvider = FeedModule_ProvidesFavouritesFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesFeedApiProvider, userManagerProvider);

    this.providesSearchFeedManagerProvider = FeedModule_ProvidesSearchFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesFeedApiProvider);

    // The hub and flow feeds use HubApi and FlowApi instead of FeedApi. The company feed,
    // providesCompanyFeedManagerProvider, uses CompanyApi, which is assigned just before it.
    this.providesHubFeedManagerProvider = FeedModule_ProvidesHubFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesHubApiProvider);

    this.providesFlowFeedManagerProvider = FeedModule_ProvidesFlowFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesFlowApiProvider);

    this.providesCompanyApiProvider = DoubleCheck.provider(NetworkModule_ProvidesCompanyApiFactory.create(builder.networkModule, provideRetrofitProvider));

    this.providesCompanyFeedManagerProvider = FeedModule_ProvidesCompanyFeedManagerFactory.create(builder.feedModule, providesPostDAOProvider, providesPostApiProvider, providesCompanyApiProvider);

    // The factory takes no inputs; the one cached TMManager is exposed through getAppManager().
    this.tMManagerProvider = DoubleCheck.provider(TMManager_Factory.create());

    // Needs only UserApi, so it can be built without touching UserManager or AuthManager.
    this.appWidgetUserManagerProvider = DoubleCheck.provider(AppWidgetUserManager_Factory.create(providesUserApiProvider));

    // Depends on nothing but NetworkModule and is created on the first getWebViewUserAgent() call.
    this.provideWebViewUserAgentProvider = DoubleCheck.provider(NetworkModule_ProvideWebViewUserAgentFactory.create(builder.networkModule));
  }

  @Override
  public void inject(BaseActivity target) {
    // The injector reads its providers at call time, so cached dependencies that nothing has
    // requested yet are built during this call.
    baseActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HomeActivity target) {
    homeActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(AuthActivity target) {
    authActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PostPagerActivity target) {
    postPagerActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SplashActivity target) {
    splashActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CommentsActivity target) {
    commentsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HubsActivity target) {
    hubsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(OAuthTMIDActivity target) {
    oAuthTMIDActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PostActivity target) {
    postActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseFragment target) {
    // The noOp injector assigns nothing, so a BaseFragment passed here keeps whatever fields it
    // already had.
    MembersInjectors.<BaseFragment>noOp().injectMembers(target);
  }

  @Override
  public void inject(SettingsFragment target) {
    settingsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PostFragment target) {
    postFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HubCategoriesFragment target) {
    hubCategoriesFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ProfileFragment target) {
    profileFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PollsFragment target) {
    pollsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseDialogFragment target) {
    // Same as the BaseFragment overload: nothing is assigned to the target.
    MembersInjectors.<BaseDialogFragment>noOp().injectMembers(target);
  }

  @Override
  public void inject(AgreementDialogFragment target) {
    agreementDialogFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TourDialogFragment target) {
    tourDialogFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public InterestingFeedManager getInterestingFeedManager() {
    // The provider is unscoped, so two calls run the FeedModule method twice and may yield two
    // different managers.
    return providesInterestingFeedManagerProvider.get();
  }

  @Override
  public AllFeedManager getAllFeedManager() {
    return providesAllFeedManagerProvider.get();
  }

  @Override
  public BestFeedManager getBestFeedManager() {
    return providesBestFeedManagerProvider.get();
  }

  @Override
  public SubscriptionFeedManager getSubscriptionFeedManager() {
    return providesSubscriptionFeedManagerProvider.get();
  }

  @Override
  public FavouritesFeedManager getFavouritesFeedManager() {
    return providesFavouritesFeedManagerProvider.get();
  }

  @Override
  public SearchFeedManager getSearchFeedManager() {
    return providesSearchFeedManagerProvider.get();
  }

  @Override
  public HubFeedManager getHubFeedManager() {
    return providesHubFeedManagerProvider.get();
  }

  @Override
  public FlowFeedManager getFlowFeedManager() {
    return providesFlowFeedManagerProvider.get();
  }

  @Override
  public CompanyFeedManager getCompanyFeedManager() {
    return providesCompanyFeedManagerProvider.get();
  }

  @Override
  public Context getContext() {
    // Returns the same cached Context on every call.
    return provideContextProvider.get();
  }

  @Override
  public StatePrefs getStatePrefs() {
    return statePrefsProvider.get();
  }

  @Override
  public UserPrefs getUserPrefs() {
    return userPrefsProvider.get();
  }

  @Override
  public AdManager getAdManager() {
    return adManagerProvider.get();
  }

  @Override
  public AppPrefs getAppPrefs() {
    return appPrefsProvider.get();
  }

  @Override
  public SettingsPrefs getSettingsPrefs() {
    // Unlike the other prefs getters, this one builds a new SettingsPrefs on each call.
    return settingsPrefsProvider.get();
  }

  @Override
  public AppWidgetPrefs getAppWidgetPrefs() {
    return appWidgetPrefsProvider.get();
  }

  @Override
  public TMManager getAppManager() {
    // The getter's name differs from the type: it returns the cached TMManager.
    return tMManagerProvider.get();
  }

  @Override
  public UserManager getUserManager() {
    return userManagerProvider.get();
  }

  @Override
  public PostManager getPostManager() {
    return postManagerProvider.get();
  }

  @Override
  public VersionManager getVersionManager() {
    // Unscoped, so each call gives a new VersionManager rather than the one an injected screen
    // holds.
    return versionManagerProvider.get();
  }

  @Override
  public AgreementManager getAgreementManager() {
    return agreementManagerProvider.get();
  }

  @Override
  public HubManager getHubManager() {
    // Each call builds a new HubManager, which in turn pulls a new VersionManager.
    return hubManagerProvider.get();
  }

  @Override
  public UpdateWarningManager getUpdateWarningManager() {
    // Unscoped; each call builds a new manager over a new UpdateWarningApi while reusing the
    // cached prefs and version name.
    return updateWarningManagerProvider.get();
  }

  @Override
  public AppWidgetUserManager getAppWidgetUserManager() {
    return appWidgetUserManagerProvider.get();
  }

  @Override
  public AppShortcutsManager getAppShortcutsManager() {
    return appShortcutsManagerProvider.get();
  }

  @Override
  public ErrorHandler getErrorHandler() {
    return errorHandlerProvider.get();
  }

  @Override
  public PostDAO getPostSource() {
    // Returns a PostDAO from the unscoped DataModule provider, not the DAO already held by
    // PostManager.
    return providesPostDAOProvider.get();
  }

  @Override
  public FeedApi getFeedApi() {
    return providesFeedApiProvider.get();
  }

  @Override
  public HubApi getHubApi() {
    return providesHubApiProvider.get();
  }

  @Override
  public FlowApi getFlowApi() {
    return providesFlowApiProvider.get();
  }

  @Override
  public CommonsApi getCommonsApi() {
    return providesCommonsApiProvider.get();
  }

  @Override
  public UserApi getUserApi() {
    return providesUserApiProvider.get();
  }

  @Override
  public HabrAnalytics getHabrAnalytics() {
    return habrAnalyticsProvider.get();
  }

  @Override
  public String getWebViewUserAgent() {
    return provideWebViewUserAgentProvider.get();
  }

  @Override
  public void inject(HabrApp target) {
    // Nothing is injected into the application object; the call changes no fields of target.
    MembersInjectors.<HabrApp>noOp().injectMembers(target);
  }

  /**
   * Each setter rejects null right away through Preconditions.checkNotNull and returns this for
   * chaining. A setter called twice keeps only the last module.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private DataModule dataModule;

    private FeedModule feedModule;

    private Builder() {}

    /**
     * Only AppModule is required. For example, builder().appModule(m).build() creates a default
     * DataModule, NetworkModule and FeedModule and stores them in this builder. A second build()
     * on the same builder reuses those module objects but produces a component with its own
     * separate caches.
     */
    public AppComponent build() {
      // Checked before any defaults are filled in, so a failed build leaves the other module
      // fields as they were.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (feedModule == null) {
        this.feedModule = new FeedModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder feedModule(FeedModule feedModule) {
      this.feedModule = Preconditions.checkNotNull(feedModule);
      return this;
    }
  }
}
