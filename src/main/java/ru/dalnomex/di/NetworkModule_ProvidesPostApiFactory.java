/*
 * Creates a PostApi by handing the provider's Retrofit to NetworkModule.providesPostApi. Every
 * get() consults the provider and the module afresh.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.PostApi;

public final class NetworkModule_ProvidesPostApiFactory implements Factory<PostApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesPostApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostApi get() {
    // A null from the module is stopped here with NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.providesPostApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesPostApiFactory(module, retrofitProvider);
  }
}
