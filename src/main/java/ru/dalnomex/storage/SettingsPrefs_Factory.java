/*
 * Dagger factory for SettingsPrefs, which combines construction from a Context provider with a
 * member-injection pass.
 */
package ru.dalnomex.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPrefs_Factory implements Factory<SettingsPrefs> {
  private final MembersInjector<SettingsPrefs> settingsPrefsMembersInjector;

  private final Provider<Context> contextProvider;

  public SettingsPrefs_Factory(
      MembersInjector<SettingsPrefs> settingsPrefsMembersInjector,
      Provider<Context> contextProvider) {
    this.settingsPrefsMembersInjector = settingsPrefsMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsPrefs get() {
    // The object is created with the Context, then passed to injectMembers, which returns it after
    // injecting. Every get() call yields a new SettingsPrefs, since nothing is held between calls.
    return MembersInjectors.injectMembers(
        settingsPrefsMembersInjector, new SettingsPrefs(contextProvider.get()));
  }

  public static Factory<SettingsPrefs> create(
      MembersInjector<SettingsPrefs> settingsPrefsMembersInjector,
      Provider<Context> contextProvider) {
    // Static creation method mirroring the constructor's two arguments.
    return new SettingsPrefs_Factory(settingsPrefsMembersInjector, contextProvider);
  }
}
