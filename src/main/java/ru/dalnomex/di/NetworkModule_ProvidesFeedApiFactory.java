/*
 * Supplies a FeedApi by calling NetworkModule.providesFeedApi with the Retrofit instance from its
 * provider. Each get() repeats the lookup and the module call.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.FeedApi;

public final class NetworkModule_ProvidesFeedApiFactory implements Factory<FeedApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesFeedApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {
    // Fails with NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesFeedApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesFeedApiFactory(module, retrofitProvider);
  }
}
