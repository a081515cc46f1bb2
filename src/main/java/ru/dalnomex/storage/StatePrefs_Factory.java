/*
 * Dagger factory for StatePrefs. It takes a Context and a members injector and produces a fully
 * injected object.
 */
package ru.dalnomex.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StatePrefs_Factory implements Factory<StatePrefs> {
  private final MembersInjector<StatePrefs> statePrefsMembersInjector;

  private final Provider<Context> contextProvider;

  public StatePrefs_Factory(
      MembersInjector<StatePrefs> statePrefsMembersInjector, Provider<Context> contextProvider) {
    this.statePrefsMembersInjector = statePrefsMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public StatePrefs get() {
    // Construction comes first and member injection second, and the injected object is returned. A
    // new StatePrefs results from each get(); sharing one instance is not done here.
    return MembersInjectors.injectMembers(
        statePrefsMembersInjector, new StatePrefs(contextProvider.get()));
  }

  public static Factory<StatePrefs> create(
      MembersInjector<StatePrefs> statePrefsMembersInjector, Provider<Context> contextProvider) {
    // Static creation helper equivalent to the constructor.
    return new StatePrefs_Factory(statePrefsMembersInjector, contextProvider);
  }
}
