/*
 * Supplies PollManager instances for Dagger; every get() calls the PollApi Provider and builds a
 * new PollManager.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.network.PollApi;

public final class PollManager_Factory implements Factory<PollManager> {
  private final Provider<PollApi> pollApiProvider;

  public PollManager_Factory(Provider<PollApi> pollApiProvider) {  
    this.pollApiProvider = pollApiProvider;
  }

  @Override
  public PollManager get() {  
    return new PollManager(pollApiProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static Factory<PollManager> create(Provider<PollApi> pollApiProvider) {  
    return new PollManager_Factory(pollApiProvider);
  }
}
