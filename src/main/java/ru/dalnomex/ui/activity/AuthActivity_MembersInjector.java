/*
 * Fills the injected fields of an AuthActivity from seven providers: the three that BaseActivity
 * declares (app prefs, user prefs and analytics) and the four managers of AuthActivity itself.
 * Each injectMembers call asks every provider again, so whether the same object comes back depends
 * on its binding. It writes package-private fields directly, which works only from the activity's
 * own package.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AuthLinkManager;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.manager.SmartLockManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<AuthLinkManager> authLinkManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SmartLockManager> smartLockManagerProvider;

  public AuthActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AuthLinkManager> authLinkManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SmartLockManager> smartLockManagerProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.authLinkManagerProvider = authLinkManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.smartLockManagerProvider = smartLockManagerProvider;
  }

  /**
   * Only stores the providers; none is asked until injectMembers runs.
   */
  public static MembersInjector<AuthActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AuthLinkManager> authLinkManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SmartLockManager> smartLockManagerProvider) {
    return new AuthActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        authLinkManagerProvider,
        authManagerProvider,
        userManagerProvider,
        smartLockManagerProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // A null target is refused with a message naming the cause before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AuthActivity overrides inject without calling super, so these three base-class fields are
    // filled here; without them getAnalytics in onResume and onStart would find no analytics
    // object.
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    instance.authLinkManager = authLinkManagerProvider.get();
    instance.authManager = authManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.smartLockManager = smartLockManagerProvider.get();
  }
}
