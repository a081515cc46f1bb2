/*
 * Implements Dagger's Factory for FeedRecyclerDelegate by holding the module and one Provider per
 * dependency, then calling the module's provides method on each get(). Nothing is cached here, so
 * every get() builds a new delegate; any per-fragment reuse has to come from a scoped wrapper
 * around this factory.
 */
package ru.dalnomex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.ui.fragment.feed.FeedRecyclerDelegate;

public final class FeedFragmentModule_ProvidesRecyclerDelegateFactory implements Factory<FeedRecyclerDelegate> {
  private final FeedFragmentModule module;
  private final Provider<AdManager> adManagerProvider;
  private final Provider<HabrAnalytics> habrAnalyticsProvider;
  private final Provider<RateManager> rateManagerProvider;

  public FeedFragmentModule_ProvidesRecyclerDelegateFactory(FeedFragmentModule module,
      Provider<AdManager> adManagerProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<RateManager> rateManagerProvider) {
    this.module = module;
    this.adManagerProvider = adManagerProvider;
    this.habrAnalyticsProvider = habrAnalyticsProvider;
    this.rateManagerProvider = rateManagerProvider;
  }

  /**
   * Resolves the three providers in parameter order, asks the module for a delegate, and throws a
   * NullPointerException carrying the given message if the module returns null.
   */
  @Override 
  public FeedRecyclerDelegate get() {  
    return Preconditions.checkNotNull(
        module.providesRecyclerDelegate(adManagerProvider.get(), habrAnalyticsProvider.get(), rateManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<FeedRecyclerDelegate> create(FeedFragmentModule module,
      Provider<AdManager> adManagerProvider,
      Provider<HabrAnalytics> habrAnalyticsProvider,
      Provider<RateManager> rateManagerProvider) {
    return new FeedFragmentModule_ProvidesRecyclerDelegateFactory(module, adManagerProvider, habrAnalyticsProvider, rateManagerProvider);
  }
}
