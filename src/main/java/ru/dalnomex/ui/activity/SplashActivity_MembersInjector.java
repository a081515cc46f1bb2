/*
 * Fills the six injected fields of a SplashActivity. The PostPagerActivity injector fills three of
 * these fields too: appPrefs, userPrefs and habrAnalytics. The other three are the splash screen's
 * own: statePrefs, versionManager and updateWarningManager. The providers are kept from
 * construction, and each injectMembers call takes one instance from every provider.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.UpdateWarningManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<StatePrefs> statePrefsProvider;

  private final Provider<VersionManager> versionManagerProvider;

  private final Provider<UpdateWarningManager> updateWarningManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<StatePrefs> statePrefsProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UpdateWarningManager> updateWarningManagerProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.statePrefsProvider = statePrefsProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.updateWarningManagerProvider = updateWarningManagerProvider;
  }

  /**
   * Forwards its arguments to the constructor in the same order, so the two signatures must change
   * together.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<StatePrefs> statePrefsProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<UpdateWarningManager> updateWarningManagerProvider) {
    return new SplashActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        statePrefsProvider,
        versionManagerProvider,
        updateWarningManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejects a null activity before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    // SplashActivity.onCreate reads these three fields to count the launch, load the API version
    // and check for the update warning. This method therefore has to run on the instance before
    // onCreate reaches those calls, or they meet null fields.
    instance.statePrefs = statePrefsProvider.get();
    instance.versionManager = versionManagerProvider.get();
    instance.updateWarningManager = updateWarningManagerProvider.get();
  }
}
