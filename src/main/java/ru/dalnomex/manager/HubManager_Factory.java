/*
 * Builds HubManager instances for Dagger from three Providers, one for each constructor argument.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.HubApi;

public final class HubManager_Factory implements Factory<HubManager> {
  private final Provider<HubApi> hubApiProvider;

  private final Provider<FlowApi> flowApiProvider;

  private final Provider<VersionManager> versionManagerProvider;

  public HubManager_Factory(
      Provider<HubApi> hubApiProvider,
      Provider<FlowApi> flowApiProvider,
      Provider<VersionManager> versionManagerProvider) {  
    this.hubApiProvider = hubApiProvider;
    this.flowApiProvider = flowApiProvider;
    this.versionManagerProvider = versionManagerProvider;
  }

  @Override
  public HubManager get() {  
    // Each get() asks every Provider again and constructs a new HubManager, so whether
    // dependencies are shared depends on the Providers passed in.
    return new HubManager(hubApiProvider.get(), flowApiProvider.get(), versionManagerProvider.get());
  }

  public static Factory<HubManager> create(
      Provider<HubApi> hubApiProvider,
      Provider<FlowApi> flowApiProvider,
      Provider<VersionManager> versionManagerProvider) {  
    // Static helper equal to calling the constructor with the same Providers.
    return new HubManager_Factory(hubApiProvider, flowApiProvider, versionManagerProvider);
  }
}
