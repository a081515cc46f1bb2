/*
 * Supplies ErrorHandler instances to Dagger. It holds providers for the context and AuthManager
 * and, on each get(), builds an ErrorHandler from the values those providers return.
 */
package ru.dalnomex.utils.error;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.manager.AuthManager;

public final class ErrorHandler_Factory implements Factory<ErrorHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  public ErrorHandler_Factory(
      Provider<Context> contextProvider, Provider<AuthManager> authManagerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ErrorHandler get() {
    // No caching happens here, so each call constructs a new ErrorHandler.
    return new ErrorHandler(contextProvider.get(), authManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<ErrorHandler> create(
      Provider<Context> contextProvider, Provider<AuthManager> authManagerProvider) {
    return new ErrorHandler_Factory(contextProvider, authManagerProvider);
  }
}
