/*
 * Supplies an OkHttpClient through NetworkModule.provideOkHttp from user prefs and a client id
 * string, with no interceptor adapter. Each get() reads both providers anew and calls the module
 * again, so nothing is reused between calls here.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.dalnomex.storage.UserPrefs;

public final class NetworkModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<String> clientIdProvider;

  public NetworkModule_ProvideOkHttpFactory(
      NetworkModule module,
      Provider<UserPrefs> userPrefsProvider,
      Provider<String> clientIdProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public OkHttpClient get() {
    // User prefs are read before the client id. A null from the module throws NullPointerException
    // instead of reaching dependents.
    return Preconditions.checkNotNull(
        module.provideOkHttp(userPrefsProvider.get(), clientIdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<UserPrefs> userPrefsProvider,
      Provider<String> clientIdProvider) {
      return new NetworkModule_ProvideOkHttpFactory(module, userPrefsProvider, clientIdProvider);
  }
}
