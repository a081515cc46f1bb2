/*
 * Supplies RateManager instances for Dagger, building a new one from the StatePrefs Provider on
 * each get() call.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.storage.StatePrefs;

public final class RateManager_Factory implements Factory<RateManager> {
  private final Provider<StatePrefs> statePrefsProvider;

  public RateManager_Factory(Provider<StatePrefs> statePrefsProvider) {  
    this.statePrefsProvider = statePrefsProvider;
  }

  @Override
  public RateManager get() {  
    return new RateManager(statePrefsProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static Factory<RateManager> create(Provider<StatePrefs> statePrefsProvider) {  
    return new RateManager_Factory(statePrefsProvider);
  }
}
