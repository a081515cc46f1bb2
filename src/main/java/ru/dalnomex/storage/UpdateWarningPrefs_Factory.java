/*
 * Dagger factory for UpdateWarningPrefs. It passes the provided Context to the constructor, then
 * runs the members injector over the new object.
 */
package ru.dalnomex.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpdateWarningPrefs_Factory implements Factory<UpdateWarningPrefs> {
  private final MembersInjector<UpdateWarningPrefs> updateWarningPrefsMembersInjector;

  private final Provider<Context> contextProvider;

  public UpdateWarningPrefs_Factory(
      MembersInjector<UpdateWarningPrefs> updateWarningPrefsMembersInjector,
      Provider<Context> contextProvider) {
    this.updateWarningPrefsMembersInjector = updateWarningPrefsMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateWarningPrefs get() {
    // The object is built first, then injectMembers applies injection to it and returns the same
    // object. Each invocation of get() produces a new UpdateWarningPrefs instance.
    return MembersInjectors.injectMembers(
        updateWarningPrefsMembersInjector, new UpdateWarningPrefs(contextProvider.get()));
  }

  public static Factory<UpdateWarningPrefs> create(
      MembersInjector<UpdateWarningPrefs> updateWarningPrefsMembersInjector,
      Provider<Context> contextProvider) {
    // Static creation method taking the same injector and Context provider as the constructor.
    return new UpdateWarningPrefs_Factory(updateWarningPrefsMembersInjector, contextProvider);
  }
}
