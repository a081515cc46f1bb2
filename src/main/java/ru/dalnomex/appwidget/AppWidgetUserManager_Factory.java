/*
 * Dagger factory for AppWidgetUserManager: each get call takes a UserApi from the provider and
 * builds a new manager, and the static create method wraps a provider in a factory.
 */
package ru.dalnomex.appwidget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalnomex.network.UserApi;

public final class AppWidgetUserManager_Factory implements Factory<AppWidgetUserManager> {
  private final Provider<UserApi> userApiProvider;

  public AppWidgetUserManager_Factory(Provider<UserApi> userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  @Override
  public AppWidgetUserManager get() {
    return new AppWidgetUserManager(userApiProvider.get());
  }

  public static Factory<AppWidgetUserManager> create(Provider<UserApi> userApiProvider) {
    return new AppWidgetUserManager_Factory(userApiProvider);
  }
}
