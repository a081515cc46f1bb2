/*
 * Dagger factory for the version-name String that AppModule provides.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppVersionNameFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideAppVersionNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Calls the module on every get() and caches nothing; a null result throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppVersionName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvideAppVersionNameFactory(module);
  }
}
