/*
 * Dagger factory that builds AppWidgetUrlInterceptorAdapter from a provider of AppWidgetPrefs.
 */
package ru.dalnomex.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.storage.AppWidgetPrefs;

public final class AppWidgetUrlInterceptorAdapter_Factory
    implements Factory<AppWidgetUrlInterceptorAdapter> {
  private final Provider<AppWidgetPrefs> widgetPrefsProvider;

  public AppWidgetUrlInterceptorAdapter_Factory(Provider<AppWidgetPrefs> widgetPrefsProvider) {
    this.widgetPrefsProvider = widgetPrefsProvider;
  }

  @Override
  public AppWidgetUrlInterceptorAdapter get() {
    // Each call constructs a new adapter with the prefs the provider returns at that moment.
    return new AppWidgetUrlInterceptorAdapter(widgetPrefsProvider.get());
  }

  /**
   * Static entry point that returns a new factory bound to the given provider.
   */
  public static Factory<AppWidgetUrlInterceptorAdapter> create(
      Provider<AppWidgetPrefs> widgetPrefsProvider) {
    return new AppWidgetUrlInterceptorAdapter_Factory(widgetPrefsProvider);
  }
}
