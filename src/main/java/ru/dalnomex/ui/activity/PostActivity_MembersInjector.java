/*
 * Fills the dependency fields of a PostActivity under Dagger's MembersInjector contract: the three
 * base fields for preferences and analytics, plus PostManager. The constructor, or the static
 * create factory, stores one Provider per field. injectMembers asks each Provider for its value
 * and writes it into the activity's package-visible fields. PostActivity.onCreate uses
 * postManager, so that field must be filled before onCreate runs.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;

public final class PostActivity_MembersInjector implements MembersInjector<PostActivity> {
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<PostManager> postManagerProvider;

  public PostActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<PostManager> postManagerProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.postManagerProvider = postManagerProvider;
  }

  public static MembersInjector<PostActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<PostManager> postManagerProvider) {
    return new PostActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        postManagerProvider);
  }

  @Override
  public void injectMembers(PostActivity instance) {
    // A null activity fails here, before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    // Written last. If an earlier Provider throws, postManager stays unset.
    instance.postManager = postManagerProvider.get();
  }
}
