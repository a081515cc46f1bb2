/*
 * Yields a PollApi through NetworkModule.providesPollApi from the Retrofit instance its provider
 * supplies. This factory stores no result, so every get() calls both again.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.PollApi;

public final class NetworkModule_ProvidesPollApiFactory implements Factory<PollApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesPollApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PollApi get() {
    // Throws NullPointerException with the message below when the module gives back null.
    return Preconditions.checkNotNull(
        module.providesPollApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PollApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesPollApiFactory(module, retrofitProvider);
  }
}
