/*
 * Builds SmartLockManager instances for injection from providers of the smart lock name and the
 * ErrorHandler.
 */
package ru.dalnomex.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.utils.error.ErrorHandler;

public final class SmartLockManager_Factory implements Factory<SmartLockManager> {
  private final Provider<String> smartLockNameProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;

  public SmartLockManager_Factory(
      Provider<String> smartLockNameProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.smartLockNameProvider = smartLockNameProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SmartLockManager get() {
    // Each call reads both providers again and constructs a new manager; this factory keeps no
    // instance.
    return new SmartLockManager(smartLockNameProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Static shortcut equal to calling the constructor; the providers are not read yet.
   */
  public static Factory<SmartLockManager> create(
      Provider<String> smartLockNameProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new SmartLockManager_Factory(smartLockNameProvider, errorHandlerProvider);
  }
}
