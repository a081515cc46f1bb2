/*
 * Yields a HubApi by giving the provider's Retrofit to NetworkModule.providesHubApi. Each get()
 * repeats the provider lookup and the module call.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.HubApi;

public final class NetworkModule_ProvidesHubApiFactory implements Factory<HubApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesHubApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HubApi get() {
    // A null module result triggers NullPointerException with this message, so get() never returns
    // null.
    return Preconditions.checkNotNull(
        module.providesHubApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HubApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesHubApiFactory(module, retrofitProvider);
  }
}
