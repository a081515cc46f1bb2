/*
 * Creates VersionManager instances for injection from providers of the commons API and the state
 * prefs.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.network.CommonsApi;
import ru.dalnomex.storage.StatePrefs;

public final class VersionManager_Factory implements Factory<VersionManager> {
  private final Provider<CommonsApi> commonsApiProvider;
  private final Provider<StatePrefs> statePrefsProvider;

  public VersionManager_Factory(
      Provider<CommonsApi> commonsApiProvider, Provider<StatePrefs> statePrefsProvider) {
    this.commonsApiProvider = commonsApiProvider;
    this.statePrefsProvider = statePrefsProvider;
  }

  @Override
  public VersionManager get() {
    // Each call reads both providers and returns a new manager.
    return new VersionManager(commonsApiProvider.get(), statePrefsProvider.get());
  }

  /**
   * Static shortcut wrapping the providers in a new factory without reading them.
   */
  public static Factory<VersionManager> create(
      Provider<CommonsApi> commonsApiProvider, Provider<StatePrefs> statePrefsProvider) {
    return new VersionManager_Factory(commonsApiProvider, statePrefsProvider);
  }
}
