/*
 * Creates UpdateWarningManager instances for injection from three providers: the API client, the
 * warning prefs and the app version name string.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.network.UpdateWarningApi;
import ru.dalnomex.storage.UpdateWarningPrefs;

public final class UpdateWarningManager_Factory implements Factory<UpdateWarningManager> {
  private final Provider<UpdateWarningApi> apiProvider;
  private final Provider<UpdateWarningPrefs> prefsProvider;
  private final Provider<String> appVersionNameProvider;

  public UpdateWarningManager_Factory(
      Provider<UpdateWarningApi> apiProvider, Provider<UpdateWarningPrefs> prefsProvider, Provider<String> appVersionNameProvider) {
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.appVersionNameProvider = appVersionNameProvider;
  }

  @Override
  public UpdateWarningManager get() {
    // Each call reads all three providers in constructor order and builds a new manager.
    return new UpdateWarningManager(apiProvider.get(), prefsProvider.get(), appVersionNameProvider.get());
  }

  /**
   * Static shortcut that wraps the given providers in a new factory without reading them yet.
   */
  public static Factory<UpdateWarningManager> create(
      Provider<UpdateWarningApi> apiProvider, Provider<UpdateWarningPrefs> prefsProvider, Provider<String> appVersionNameProvider) {
    return new UpdateWarningManager_Factory(apiProvider, prefsProvider, appVersionNameProvider);
  }
}
