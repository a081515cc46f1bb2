/*
 * Supplies an OkHttpClient to Dagger by passing the current values of three providers into
 * NetworkModule.provideAuthOkHttp. Nothing is cached in this factory: every get() pulls fresh
 * values from the user prefs, client id and adapter providers, calls the module again, and rejects
 * a null result.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.dalnomex.network.AuthUrlInterceptorAdapter;
import ru.dalnomex.storage.UserPrefs;

public final class NetworkModule_ProvideAuthOkHttpFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<String> clientIdProvider;

  private final Provider<AuthUrlInterceptorAdapter> adapterProvider;

  public NetworkModule_ProvideAuthOkHttpFactory(
      NetworkModule module,
      Provider<UserPrefs> userPrefsProvider,
      Provider<String> clientIdProvider,
      Provider<AuthUrlInterceptorAdapter> adapterProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
    this.clientIdProvider = clientIdProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so user prefs are fetched before the client id
    // and then the adapter. A null client from the module makes checkNotNull throw
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAuthOkHttp(userPrefsProvider.get(), clientIdProvider.get(), adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that wraps the same four dependencies without reading
   * any provider yet.
   */
  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<UserPrefs> userPrefsProvider,
      Provider<String> clientIdProvider,
      Provider<AuthUrlInterceptorAdapter> adapterProvider) {
      return new NetworkModule_ProvideAuthOkHttpFactory(module, userPrefsProvider, clientIdProvider, adapterProvider);
  }
}
