/*
 * Supplies a FeedRecyclerDelegate for the fragment scope, built around the fragment passed to the
 * module's constructor plus three managers resolved from the graph.
 */
package ru.dalnomex.di;

import dagger.Provides;

import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.di.retention.PerFragment;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.ui.fragment.feed.AbstractFeedFragment;
import ru.dalnomex.ui.fragment.feed.FeedRecyclerDelegate;

@dagger.Module
@PerFragment
public class FeedFragmentModule {
    /**
     * The fragment the delegate is bound to; it is set once in the constructor, so each module
     * instance serves a single fragment.
     */
    private AbstractFeedFragment abstractFeedFragment;

    public FeedFragmentModule(AbstractFeedFragment abstractFeedFragment) {
        this.abstractFeedFragment = abstractFeedFragment;
    }


    @Provides
    @PerFragment
    public FeedRecyclerDelegate providesRecyclerDelegate(AdManager manager, HabrAnalytics analytics, RateManager rateManager) {
        return new FeedRecyclerDelegate(abstractFeedFragment, manager, analytics, rateManager);
    }
}
