/*
 * Fills the injected fields of a PostPagerActivity from five providers that are stored once at
 * construction. create only forwards to the constructor with the same argument order. Each
 * injectMembers call asks every provider for one instance and writes it into the matching field,
 * so a field gets whatever its provider hands out at that moment.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

public final class PostPagerActivity_MembersInjector implements MembersInjector<PostPagerActivity> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<PostManager> postManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PostPagerActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.postManagerProvider = postManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<PostPagerActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<PostManager> postManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PostPagerActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        postManagerProvider,
        errorHandlerProvider);
  }

  @Override
  public void injectMembers(PostPagerActivity instance) {
    // A null activity fails here before any provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // PostPagerActivity itself does not declare appPrefs, userPrefs or habrAnalytics, so these
    // three writes go to fields it inherits. postManager and errorHandler are its own @Inject
    // fields, which it uses when a post is shown and when a load fails.
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    instance.postManager = postManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }
}
