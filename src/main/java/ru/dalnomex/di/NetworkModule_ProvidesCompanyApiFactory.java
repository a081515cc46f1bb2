/*
 * Creates a CompanyApi from the Retrofit instance that its provider yields, through
 * NetworkModule.providesCompanyApi. No instance is kept, so each get() repeats the provider lookup
 * and the module call.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.CompanyApi;

public final class NetworkModule_ProvidesCompanyApiFactory implements Factory<CompanyApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesCompanyApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CompanyApi get() {
    // A null from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNull(
        module.providesCompanyApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesCompanyApiFactory(module, retrofitProvider);
  }
}
