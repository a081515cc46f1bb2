/*
 * Builds an UpdateWarningApi from a Retrofit instance via NetworkModule.provideUpdateWarningApi.
 * Every get() fetches Retrofit from its provider and calls the module again, so whether instances
 * are shared depends on the provider and the module.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.UpdateWarningApi;

public final class NetworkModule_ProvideUpdateWarningApiFactory implements Factory<UpdateWarningApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUpdateWarningApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UpdateWarningApi get() {
    // When the module returns null, checkNotNull throws NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideUpdateWarningApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateWarningApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvideUpdateWarningApiFactory(module, retrofitProvider);
  }
}
