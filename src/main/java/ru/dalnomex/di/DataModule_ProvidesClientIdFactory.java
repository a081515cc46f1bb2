/*
 * Dagger factory for the client id String from DataModule, asked for afresh on each get() with no
 * caching.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidesClientIdFactory implements Factory<String> {
  private final DataModule module;

  public DataModule_ProvidesClientIdFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Null is refused here with a NullPointerException, as the provider method is not @Nullable.
    return Preconditions.checkNotNull(
        module.providesClientId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(DataModule module) {
    return new DataModule_ProvidesClientIdFactory(module);
  }
}
