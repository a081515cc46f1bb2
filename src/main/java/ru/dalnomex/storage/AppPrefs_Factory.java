/*
 * Dagger factory for AppPrefs that constructs the object with a Context and then runs member
 * injection on it.
 */
package ru.dalnomex.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AppPrefs_Factory implements Factory<AppPrefs> {
  private final MembersInjector<AppPrefs> appPrefsMembersInjector;

  private final Provider<Context> contextProvider;

  public AppPrefs_Factory(
      MembersInjector<AppPrefs> appPrefsMembersInjector, Provider<Context> contextProvider) {
    this.appPrefsMembersInjector = appPrefsMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPrefs get() {
    // The order is fixed: the constructor runs first with contextProvider's Context. injectMembers
    // then applies any field or method injection to the finished object and returns that same
    // object. A new AppPrefs is produced on every get().
    return MembersInjectors.injectMembers(
        appPrefsMembersInjector, new AppPrefs(contextProvider.get()));
  }

  public static Factory<AppPrefs> create(
      MembersInjector<AppPrefs> appPrefsMembersInjector, Provider<Context> contextProvider) {
    return new AppPrefs_Factory(appPrefsMembersInjector, contextProvider);
  }
}
