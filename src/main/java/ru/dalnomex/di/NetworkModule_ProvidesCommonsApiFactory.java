/*
 * Produces a CommonsApi by passing the provider's Retrofit to NetworkModule.providesCommonsApi.
 * The provider and the module are both consulted again on each get().
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.CommonsApi;

public final class NetworkModule_ProvidesCommonsApiFactory implements Factory<CommonsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesCommonsApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommonsApi get() {
    // checkNotNull turns a null module result into a NullPointerException instead of handing null
    // on.
    return Preconditions.checkNotNull(
        module.providesCommonsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonsApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesCommonsApiFactory(module, retrofitProvider);
  }
}
