/*
 * Turns the Retrofit instance from its provider into an AuthApi through
 * NetworkModule.providesAuthApi. Each get() repeats both steps with no caching in between.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.AuthApi;

public final class NetworkModule_ProvidesAuthApiFactory implements Factory<AuthApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesAuthApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // A null from the module fails here with NullPointerException, so get() never returns null.
    return Preconditions.checkNotNull(
        module.providesAuthApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as calling the constructor with these two arguments.
   */
  public static Factory<AuthApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesAuthApiFactory(module, retrofitProvider);
  }
}
