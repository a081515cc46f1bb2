/*
 * Declares a fragment-scoped Dagger component that takes shared bindings from AppComponent and
 * adds FeedFragmentModule, so the four feed-screen fragment types can have their fields filled.
 */
package ru.dalnomex.di;

import dagger.Component;

import ru.dalnomex.di.retention.PerFragment;
import ru.dalnomex.ui.fragment.feed.FavouritesFragment;
import ru.dalnomex.ui.fragment.feed.HubFeedFragment;
import ru.dalnomex.ui.fragment.feed.PubFeedFragment;
import ru.dalnomex.ui.fragment.feed.SearchFragment;

@PerFragment
@Component(dependencies = AppComponent.class, modules = {FeedFragmentModule.class})
public interface FeedFragmentComponent {

    void inject(FavouritesFragment fragment);
    void inject(HubFeedFragment fragment);
    void inject(PubFeedFragment fragment);
    void inject(SearchFragment fragment);
}
