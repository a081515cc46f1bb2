package ru.dalnomex.storage;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for AppWidgetPrefs. It builds the object from the provided Context, then hands it
 * to the members injector before returning it.
 */
public final class AppWidgetPrefs_Factory implements Factory<AppWidgetPrefs> {
  private final MembersInjector<AppWidgetPrefs> appWidgetPrefsMembersInjector;

  private final Provider<Context> contextProvider;

  public AppWidgetPrefs_Factory(
      MembersInjector<AppWidgetPrefs> appWidgetPrefsMembersInjector,
      Provider<Context> contextProvider) {
    this.appWidgetPrefsMembersInjector = appWidgetPrefsMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppWidgetPrefs get() {
    // The constructor runs first and injection follows on the finished instance, which is then
    // returned. Each get() gives a distinct AppWidgetPrefs; this class does not reuse earlier
    // ones.
    return MembersInjectors.injectMembers(
        appWidgetPrefsMembersInjector, new AppWidgetPrefs(contextProvider.get()));
  }

  public static Factory<AppWidgetPrefs> create(
      MembersInjector<AppWidgetPrefs> appWidgetPrefsMembersInjector,
      Provider<Context> contextProvider) {
    // Static creation helper with the same arguments as the constructor.
    return new AppWidgetPrefs_Factory(appWidgetPrefsMembersInjector, contextProvider);
  }
}
