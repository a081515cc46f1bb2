/*
 * Fills the dependency fields of a CommentsActivity for Dagger. The nine providers are taken once,
 * by the constructor or by create, and kept. Each injectMembers call then asks every provider for
 * a value and writes it straight into the matching field of the given activity, so those fields
 * have to stay visible to this package.
 */
package ru.dalnomex.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.CommentManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

public final class CommentsActivity_MembersInjector implements MembersInjector<CommentsActivity> {
  /**
   * Each provider stands for one injected field of the activity and is read only in injectMembers.
   */
  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<HabrAnalytics> habrAnalyticsProvider;

  private final Provider<CommentManager> commentManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PostManager> postManagerProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<SettingsPrefs> settingsPrefsProvider;

  /**
   * Only stores the providers; nothing is obtained from them until injectMembers runs.
   */
  public CommentsActivity_MembersInjector(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<CommentManager> commentManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PostManager> postManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<SettingsPrefs> settingsPrefsProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.commentManagerProvider = commentManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.postManagerProvider = postManagerProvider;
    this.adManagerProvider = adManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.settingsPrefsProvider = settingsPrefsProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor; adding or
   * removing an injected field of the activity means changing this list, the constructor and
   * injectMembers together.
   */
  public static MembersInjector<CommentsActivity> create(
      Provider<AppPrefs> appPrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<CommentManager> commentManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PostManager> postManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<SettingsPrefs> settingsPrefsProvider) {
    return new CommentsActivity_MembersInjector(
        appPrefsProvider,
        userPrefsProvider,
        habrAnalyticsProvider,
        commentManagerProvider,
        userManagerProvider,
        postManagerProvider,
        adManagerProvider,
        errorHandlerProvider,
        settingsPrefsProvider);
  }

  @Override
  public void injectMembers(CommentsActivity instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in field order, one get per field per call; whether two injections
    // receive the same object depends on how each provider was bound, not on this class.
    instance.appPrefs = appPrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.habrAnalytics = habrAnalyticsProvider.get();
    instance.commentManager = commentManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.postManager = postManagerProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.settingsPrefs = settingsPrefsProvider.get();
  }
}
