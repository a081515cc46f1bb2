/*
 * Creates UserManager instances for injection from six providers, one per constructor argument:
 * context, user API, user DAO, user prefs, widget prefs and shortcuts manager.
 */
package ru.dalnomex.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.data.UserDAO;
import ru.dalnomex.network.UserApi;
import ru.dalnomex.shortcuts.AppShortcutsManager;
import ru.dalnomex.storage.AppWidgetPrefs;
import ru.dalnomex.storage.UserPrefs;

public final class UserManager_Factory implements Factory<UserManager> {
  /**
   * Providers are kept unread; nothing is resolved until get is called.
   */
  private final Provider<Context> contextProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<UserDAO> userDAOProvider;
  private final Provider<UserPrefs> userPrefsProvider;
  private final Provider<AppWidgetPrefs> appWidgetPrefsProvider;
  private final Provider<AppShortcutsManager> shortcutsManagerProvider;

  public UserManager_Factory(
      Provider<Context> contextProvider,
      Provider<UserApi> userApiProvider,
      Provider<UserDAO> userDAOProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<AppWidgetPrefs> appWidgetPrefsProvider,
      Provider<AppShortcutsManager> shortcutsManagerProvider) {
    this.contextProvider = contextProvider;
    this.userApiProvider = userApiProvider;
    this.userDAOProvider = userDAOProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.appWidgetPrefsProvider = appWidgetPrefsProvider;
    this.shortcutsManagerProvider = shortcutsManagerProvider;
  }

  @Override
  public UserManager get() {
    // Each call reads every provider once, in constructor order, and returns a new UserManager;
    // the factory holds no instance between calls.
    return new UserManager(
        contextProvider.get(),
        userApiProvider.get(),
        userDAOProvider.get(),
        userPrefsProvider.get(),
        appWidgetPrefsProvider.get(),
        shortcutsManagerProvider.get());
  }

  public static Factory<UserManager> create(
      Provider<Context> contextProvider,
      Provider<UserApi> userApiProvider,
      Provider<UserDAO> userDAOProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<AppWidgetPrefs> appWidgetPrefsProvider,
      Provider<AppShortcutsManager> shortcutsManagerProvider) {
    // Static helper equal to the constructor; it stores the providers without calling them.
    return new UserManager_Factory(
        contextProvider,
        userApiProvider,
        userDAOProvider,
        userPrefsProvider,
        appWidgetPrefsProvider,
        shortcutsManagerProvider);
  }
}
