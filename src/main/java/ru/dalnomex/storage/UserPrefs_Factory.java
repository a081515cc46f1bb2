/*
 * Dagger factory that makes a new UserPrefs from the Context its provider gives on each get call,
 * then passes it through the members injector before returning it; create only stores both
 * arguments.
 */
package ru.dalnomex.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserPrefs_Factory implements Factory<UserPrefs> {
  private final MembersInjector<UserPrefs> userPrefsMembersInjector;

  private final Provider<Context> contextProvider;

  public UserPrefs_Factory(
      MembersInjector<UserPrefs> userPrefsMembersInjector, Provider<Context> contextProvider) {
    this.userPrefsMembersInjector = userPrefsMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPrefs get() {
    // The constructor runs before member injection, so it can't rely on injected fields.
    return MembersInjectors.injectMembers(
        userPrefsMembersInjector, new UserPrefs(contextProvider.get()));
  }

  public static Factory<UserPrefs> create(
      MembersInjector<UserPrefs> userPrefsMembersInjector, Provider<Context> contextProvider) {
    return new UserPrefs_Factory(userPrefsMembersInjector, contextProvider);
  }
}
