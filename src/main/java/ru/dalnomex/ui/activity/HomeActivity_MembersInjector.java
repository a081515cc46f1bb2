/*
 * Fills the injected fields of a HomeActivity for Dagger: the nine providers are stored once, and
 * each injectMembers call asks every provider for a value and writes it into the field of the same
 * name. appPrefs, userPrefs and habrAnalytics are not declared in HomeActivity itself, so they are
 * fields it inherits; the other six are its own package-visible @Inject fields.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.manager.UpdateWarningManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Read only by injectMembers; no provider is called before injection.
   */
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<StatePrefs> statePrefsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<VersionManager> versionManagerProvider;

  private final Provider<UpdateWarningManager> updateWarningManagerProvider;

  /**
   * The constructor only keeps the providers.
   */
  public HomeActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AdManager> adManagerProvider,
      Provider<StatePrefs> statePrefsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UpdateWarningManager> updateWarningManagerProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.adManagerProvider = adManagerProvider;
    this.statePrefsProvider = statePrefsProvider;
    this.userManagerProvider = userManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.updateWarningManagerProvider = updateWarningManagerProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AdManager> adManagerProvider,
      Provider<StatePrefs> statePrefsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UpdateWarningManager> updateWarningManagerProvider) {
    return new HomeActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        adManagerProvider,
        statePrefsProvider,
        userManagerProvider,
        authManagerProvider,
        versionManagerProvider,
        updateWarningManagerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null activity fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets the result of exactly one get call, inherited fields first; whether that
    // object is shared with other screens depends on how the provider was bound.
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.statePrefs = statePrefsProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.authManager = authManagerProvider.get();
    instance.versionManager = versionManagerProvider.get();
    instance.updateWarningManager = updateWarningManagerProvider.get();
  }
}
