package ru.dalnomex.manager;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AdManager on every get(); scoping is up to the component.
 */
public final class AdManager_Factory implements Factory<AdManager> {

  private final Provider<Context> contextProvider;

  public AdManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdManager get() {
    return new AdManager(contextProvider.get());
  }

  public static Factory<AdManager> create(Provider<Context> contextProvider) {
    return new AdManager_Factory(contextProvider);
  }
}
