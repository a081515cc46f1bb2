/*
 * Creates a UserApi by calling NetworkModule.providesUserApi with the Retrofit instance its
 * provider returns. Each get() performs the lookup and the module call anew.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.UserApi;

public final class NetworkModule_ProvidesUserApiFactory implements Factory<UserApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesUserApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // checkNotNull throws NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesUserApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesUserApiFactory(module, retrofitProvider);
  }
}
