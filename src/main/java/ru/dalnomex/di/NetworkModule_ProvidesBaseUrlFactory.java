/*
 * Dagger factory for the base URL String from NetworkModule; create() just wraps the constructor.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesBaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public NetworkModule_ProvidesBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Asks the module on every call and throws a NullPointerException if it yields null, since the
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.providesBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(NetworkModule module) {
    return new NetworkModule_ProvidesBaseUrlFactory(module);
  }
}
