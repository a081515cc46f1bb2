/*
 * Shows the single favourites feed inside the shared feed screen: every feed-type query answers
 * FAVOURITE, and the injected FavouritesFeedManager is handed out for it. This class only fixes
 * which feed and manager are used, the load type, the toolbar title and the empty message; the
 * list itself is run from these answers. injectFeed must run before getFeedManager, because the
 * manager field stays null until the component fills it.
 */
package ru.dalnomex.ui.fragment.feed;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dalnomex.R;
import ru.dalnomex.di.FeedFragmentComponent;
import ru.dalnomex.di.qualifier.QFeedManager;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.manager.feed.FavouritesFeedManager;
import ru.dalnomex.manager.feed.FeedManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * The posts the logged in user added to the favourites.
 */
public class FavouritesFragment extends AbstractFeedFragment {

    /**
     * Filled by injectFeed through the component, from the binding qualified as the FAVOURITE feed
     * manager.
     */
    @Inject
    @QFeedManager(FeedType.FAVOURITE)
    FavouritesFeedManager favouritesFeedManager;

    public FavouritesFragment() {
    }

    @Override
    public void injectFeed(FeedFragmentComponent component) {
        component.inject(this);
    }

    @Override
    public List<FeedType> initSupportedFeeds() {
        List<FeedType> result = new ArrayList<>();
        result.add(FeedType.FAVOURITE);
        return result;
    }

    @Override
    public FeedType getCurrentFeedType() {
        return FeedType.FAVOURITE;
    }

    /**
     * Any type other than FAVOURITE throws, since this screen holds no other manager.
     */
    @Override
    public FeedManager getFeedManager(FeedType feedType) {
        switch (feedType) {
            case FAVOURITE:
                return favouritesFeedManager;
            default:
                throw new IllegalStateException("unsupported feed type");
        }
    }

    @Override
    public PostOpenFrom openFrom() {
        return PostOpenFrom.FAVOURITES;
    }

    /**
     * The favourites load only since/until (FavouritesFeedManager).
     */
    @Override
    public BaseFeedManager.LoadType getLoadType() {
        return BaseFeedManager.LoadType.SINCE_UNTIL;
    }

    @Override
    public void setUpToolbar(ActionBarDelegate delegate) {
        delegate.setState(ToolbarState.TITLE);
        delegate.setTitle(R.string.feed_favourites_title);
        updateMenu();
    }

    @Override
    public void onMenuUpdated(ActionBarDelegate delegate) {

    }

    /**
     * The result is not looked at, so an empty favourites list always gets the same message.
     */
    @Override
    protected void showEmptyState(RelativeLayoutEmpty emptyView, FeedManager.PostsLoadResult result) {
        emptyView.setEmptyState(R.string.feed_favourites_empty);
    }
}
