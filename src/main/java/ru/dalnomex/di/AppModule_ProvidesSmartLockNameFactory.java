/*
 * Supplies the String that AppModule.providesSmartLockName builds from a Context. The Context is
 * not captured when the factory is made: get() asks contextProvider for it at call time and hands
 * it straight to the module.
 */
package ru.dalnomex.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls the module on every get() and caches nothing; a null result is rejected with the message below.
 */
public final class AppModule_ProvidesSmartLockNameFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores both dependencies unresolved, so nothing is fetched until get().
   */
  public AppModule_ProvidesSmartLockNameFactory(
      AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // contextProvider.get() runs before the module method, so a failure in the Context binding
    // surfaces before the module is reached.
    return Preconditions.checkNotNull(
        module.providesSmartLockName(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<String> create(
      AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesSmartLockNameFactory(module, contextProvider);
  }
}
