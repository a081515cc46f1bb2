/*
 * Dagger factory for UrlInterceptorAdapter that pulls AppPrefs and OverridePortal from their
 * providers each time get() is called.
 */
package ru.dalnomex.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.storage.AppPrefs;

public final class UrlInterceptorAdapter_Factory implements Factory<UrlInterceptorAdapter> {
  private final Provider<AppPrefs> appPrefsProvider;
  /**
   * The adapter sees an override only if it is set on the same OverridePortal instance that this
   * provider returns.
   */
  private final Provider<OverridePortal> overridePortalProvider;

  public UrlInterceptorAdapter_Factory(Provider<AppPrefs> appPrefsProvider,
      Provider<OverridePortal> overridePortalProvider) {
    this.appPrefsProvider = appPrefsProvider;
    this.overridePortalProvider = overridePortalProvider;
  }

  @Override
  public UrlInterceptorAdapter get() {
    return new UrlInterceptorAdapter(appPrefsProvider.get(), overridePortalProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with both providers.
   */
  public static Factory<UrlInterceptorAdapter> create(Provider<AppPrefs> appPrefsProvider,
      Provider<OverridePortal> overridePortalProvider) {
    return new UrlInterceptorAdapter_Factory(appPrefsProvider, overridePortalProvider);
  }
}
