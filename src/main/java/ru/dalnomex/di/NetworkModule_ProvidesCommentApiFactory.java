/*
 * Produces a CommentApi by handing the Retrofit instance from its provider to
 * NetworkModule.providesCommentApi. Each get() fetches Retrofit again and asks the module again.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.dalnomex.network.CommentApi;

public final class NetworkModule_ProvidesCommentApiFactory implements Factory<CommentApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesCommentApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommentApi get() {
    // The module's result passes through checkNotNull, which throws NullPointerException with this
    // message if it is null.
    return Preconditions.checkNotNull(
        module.providesCommentApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentApi> create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
      return new NetworkModule_ProvidesCommentApiFactory(module, retrofitProvider);
  }
}
