/*
 * Dagger factory that builds an AppShortcutsManager from a Context provider and a UserPrefs
 * provider.
 */
package ru.dalnomex.shortcuts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.storage.UserPrefs;

public final class AppShortcutsManager_Factory implements Factory<AppShortcutsManager> {
  private final Provider<Context> ctxProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  public AppShortcutsManager_Factory(
      Provider<Context> ctxProvider, Provider<UserPrefs> userPrefsProvider) {
    this.ctxProvider = ctxProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public AppShortcutsManager get() {
    // Each call pulls both dependencies fresh from their providers and constructs a new instance;
    // no caching happens here.
    return new AppShortcutsManager(ctxProvider.get(), userPrefsProvider.get());
  }

  public static Factory<AppShortcutsManager> create(
      Provider<Context> ctxProvider, Provider<UserPrefs> userPrefsProvider) {
    // Static entry point equivalent to the constructor.
    return new AppShortcutsManager_Factory(ctxProvider, userPrefsProvider);
  }
}
