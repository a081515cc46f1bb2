/*
 * Sets PostFragment's nine injected fields from the providers it holds. The providers come in
 * through the constructor or create, in one fixed order, and are kept for the life of the
 * injector. Each injectMembers call asks every provider for a value once and writes it straight
 * into the fragment's package-private fields, which this class can reach because it sits in the
 * same package.
 */
package ru.dalnomex.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.CommentManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

public final class PostFragment_MembersInjector implements MembersInjector<PostFragment> {
  /**
   * Providers are kept rather than their values, so every injection asks each provider again.
   */
  private final Provider<CommentManager> commentManagerProvider;

  private final Provider<PostManager> postManagerProvider;

  private final Provider<VersionManager> versionManagerProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<StatePrefs> statePrefsProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<SettingsPrefs> settingsPrefsProvider;

  /**
   * Every provider type differs from the others, so an argument in the wrong slot fails to compile
   * instead of filling the wrong field.
   */
  public PostFragment_MembersInjector(
      Provider<CommentManager> commentManagerProvider,
      Provider<PostManager> postManagerProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<StatePrefs> statePrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<SettingsPrefs> settingsPrefsProvider) {
    this.commentManagerProvider = commentManagerProvider;
    this.postManagerProvider = postManagerProvider;
    this.versionManagerProvider = versionManagerProvider;
    this.adManagerProvider = adManagerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.statePrefsProvider = statePrefsProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.settingsPrefsProvider = settingsPrefsProvider;
  }

  /**
   * Does the same as the constructor, but returns the MembersInjector interface so callers don't
   * depend on this class.
   */
  public static MembersInjector<PostFragment> create(
      Provider<CommentManager> commentManagerProvider,
      Provider<PostManager> postManagerProvider,
      Provider<VersionManager> versionManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<StatePrefs> statePrefsProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<SettingsPrefs> settingsPrefsProvider) {
    return new PostFragment_MembersInjector(
        commentManagerProvider,
        postManagerProvider,
        versionManagerProvider,
        adManagerProvider,
        errorHandlerProvider,
        appPrefsProvider,
        statePrefsProvider,
        userPrefsProvider,
        settingsPrefsProvider);
  }

  @Override
  public void injectMembers(PostFragment instance) {
    // A null fragment is refused before any provider is asked, so no provider runs for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if a provider throws, the fields after it keep whatever
    // they held before.
    instance.commentManager = commentManagerProvider.get();
    instance.postManager = postManagerProvider.get();
    instance.versionManager = versionManagerProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.appPrefs = appPrefsProvider.get();
    instance.statePrefs = statePrefsProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.settingsPrefs = settingsPrefsProvider.get();
  }
}
