/*
 * Dagger factory for HabrAnalytics: each get call takes a Context from the provider and builds a
 * new instance, and the static create method wraps a provider in a factory.
 */
package ru.dalnomex.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HabrAnalytics_Factory implements Factory<HabrAnalytics> {
  private final Provider<Context> contextProvider;

  public HabrAnalytics_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HabrAnalytics get() {
    return new HabrAnalytics(contextProvider.get());
  }

  public static Factory<HabrAnalytics> create(Provider<Context> contextProvider) {
    return new HabrAnalytics_Factory(contextProvider);
  }
}
