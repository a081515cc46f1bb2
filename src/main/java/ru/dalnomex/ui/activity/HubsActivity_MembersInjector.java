/*
 * Fills the dependency fields of a HubsActivity under Dagger's MembersInjector contract. The
 * constructor, or the static create factory, stores one Provider per field. injectMembers then
 * asks each Provider for a value in a fixed order and assigns it to the matching field of the
 * activity it is given. Because the fields are written directly, they must be visible from this
 * package. Whether a get call returns a shared instance or a new one depends on the Provider
 * passed in, not on this class.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

public final class HubsActivity_MembersInjector implements MembersInjector<HubsActivity> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<HubManager> hubManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public HubsActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<HubManager> hubManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.hubManagerProvider = hubManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Static factory with the same parameters in the same order as the constructor. Callers can
   * depend on the MembersInjector interface rather than on this class.
   */
  public static MembersInjector<HubsActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<HubManager> hubManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new HubsActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        hubManagerProvider,
        userManagerProvider,
        errorHandlerProvider);
  }

  @Override
  public void injectMembers(HubsActivity instance) {
    // A null activity fails here with a NullPointerException before any Provider is asked, so none
    // of their get calls run for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one after another, so if a Provider throws, the fields before it stay set and
    // the ones after it are left untouched.
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    instance.hubManager = hubManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }
}
