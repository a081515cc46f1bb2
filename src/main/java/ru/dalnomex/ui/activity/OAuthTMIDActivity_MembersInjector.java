/*
 * Fills the dependency fields of an OAuthTMIDActivity under Dagger's MembersInjector contract:
 * three base fields for preferences and analytics, plus AuthManager, AuthLinkManager and Gson. The
 * constructor, or the static create factory, stores one Provider per field. injectMembers asks
 * each Provider for its value in a fixed order and writes it straight into the activity's
 * package-visible fields. OAuthTMIDActivity.handleUrl relies on authLinkManager, gson and
 * authManager being set this way before any page loads.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.google.gson.Gson;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AuthLinkManager;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;

public final class OAuthTMIDActivity_MembersInjector implements MembersInjector<OAuthTMIDActivity> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthLinkManager> authLinkManagerProvider;

  private final Provider<Gson> gsonProvider;

  public OAuthTMIDActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthLinkManager> authLinkManagerProvider,
      Provider<Gson> gsonProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.authManagerProvider = authManagerProvider;
    this.authLinkManagerProvider = authLinkManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static factory with the same parameters and order as the constructor.
   */
  public static MembersInjector<OAuthTMIDActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthLinkManager> authLinkManagerProvider,
      Provider<Gson> gsonProvider) {
    return new OAuthTMIDActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        authManagerProvider,
        authLinkManagerProvider,
        gsonProvider);
  }

  @Override
  public void injectMembers(OAuthTMIDActivity instance) {
    // A null activity fails here, before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    // The three activity-specific fields are filled after the base ones. If a Provider throws, the
    // fields assigned before it stay set.
    instance.authManager = authManagerProvider.get();
    instance.authLinkManager = authLinkManagerProvider.get();
    instance.gson = gsonProvider.get();
  }
}
