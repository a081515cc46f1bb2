/*
 * Supplies a FlowApi through NetworkModule.providesFlowApi, taking Retrofit from its provider.
 * Each get() performs both steps again.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.FlowApi;

public final class NetworkModule_ProvidesFlowApiFactory implements Factory<FlowApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesFlowApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FlowApi get() {
    // If the module returns null, checkNotNull throws NullPointerException here rather than
    // returning it.
    return Preconditions.checkNotNull(
        module.providesFlowApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlowApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesFlowApiFactory(module, retrofitProvider);
  }
}
