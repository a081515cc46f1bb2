/*
 * Robolectric tests of the post lists: the home feed with its paging and feed spinner, favourites,
 * search with its empty state and title highlighting, and where ad and rate rows stand. home()
 * builds and settles HomeActivity, list() takes the recycler's adapter from any activity, and
 * postIds() keeps only FeedItem rows so ad and rate rows do not affect the counts. Expected values
 * come from the app's feed managers read with toBlocking, or from the test server's data.
 */
package ru.dalnomex.ui;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.Settings;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.manager.RateManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.SearchActivity;
import ru.dalnomex.ui.adapter.ad.NativeAdItem;
import ru.dalnomex.ui.adapter.feed.FeedItem;
import ru.dalnomex.ui.adapter.feed.RateItem;
import ru.dalnomex.utils.PostTitleBuilder;
import ru.dornevia.cp_android_utils.recycler.Adapter;
import ru.dornevia.cp_android_utils.recycler.Item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends AppTest {

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();
        return home;
    }

    private static Adapter list(android.app.Activity activity) {
        return (Adapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    /**
     * Rows of any other kind, such as ad and rate rows, are skipped, so the ids match the posts
     * alone.
     */
    private static List<Long> postIds(Adapter adapter) {
        List<Long> ids = new ArrayList<>();
        for (Item item : adapter.getItems()) {
            if (item instanceof FeedItem) {
                ids.add(((FeedItem) item).getPost().getId());
            }
        }
        return ids;
    }

    @Test
    public void postsFeedShowsTheServersPostsPageAfterPage() {
        HomeActivity home = home();
        // With no stored choice, the selected feed is INTERESTING.
        assertEquals(FeedType.INTERESTING, app.getUserPrefs().getSelectedFeedType());
        List<Long> firstPage = postIds(list(home));
        // One page of the test data holds 10 posts.
        assertEquals(10, firstPage.size());

        RecyclerView recycler = home.findViewById(R.id.recycler_view);
        // Scrolling to the last adapter item loads the next page; 11 posts then means the data's
        // second page adds one post.
        recycler.scrollToPosition(list(home).getItemCount() - 1);
        Ui.settle();
        assertEquals(11, postIds(list(home)).size());
    }

    @Test
    public void spinnerChangesTheFeedAndTheChoiceIsKept() {
        HomeActivity home = home();
        Spinner spinner = home.findViewById(R.id.spinner);
        // Position 2 of the spinner is FeedType.ALL, as the next assert checks through the stored
        // prefs.
        spinner.setSelection(2);
        Ui.settle();

        assertEquals(FeedType.ALL, app.getUserPrefs().getSelectedFeedType());
        List<Long> all = postIds(list(home));
        List<Long> expected = new ArrayList<>();
        // The first page fetched straight from the all-posts manager must match the shown ids in
        // the same order.
        for (ru.dalnomex.model.Post post : app.getAllFeedManager().get(1).toBlocking().single().getPosts()) {
            expected.add(post.getId());
        }
        assertEquals(expected, all);

        // A new HomeActivity must restore position 2 from the prefs and load the same ids.
        HomeActivity again = home();
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(all, postIds(list(again)));
    }

    @Test
    public void favouritesShowTheUsersFavourites() {
        // as a log out and alice's log in do: the user that an earlier test stored goes
        new ru.dalnomex.data.impl.UserDAOImpl().removeUser().toBlocking().single();
        app.getUserPrefs().saveToken(TestServer.login("alice@example.com", "alice-pass-1"));
        // The user is reloaded to completion before the screen is built, so the favourites load
        // for the account that is signed in.
        app.getUserManager().reloadUser().toBlocking().single();
        HomeActivity home = home();
        home.switchContent(R.id.menu_fav);
        Ui.settle();

        List<Long> favourites = postIds(list(home));
        assertEquals(10, favourites.size());
        // The test data's favourites for this account start with posts 2 and 3, in that order.
        assertEquals(2L, (long) favourites.get(0));
        assertEquals(3L, (long) favourites.get(1));
    }

    @Test
    public void searchFindsPostsByAWordAndNothingForAnUnknownWord() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.search);
        query.setText("nginx");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.settle();
        // In the test data, the first result for this word is post 4.
        assertEquals(4L, (long) postIds(list(search)).get(0));

        query.setText("zzyzzyva");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.settle();
        assertTrue(postIds(list(search)).isEmpty());
        // With no results the list is empty and the empty view shows the search-specific title.
        View empty = search.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(search.getString(R.string.empty_search),
                ((TextView) empty.findViewById(R.id.tvEmptyTitle)).getText().toString());
    }

    @Test
    public void eachSearchMatchOfATitleIsHighlighted() {
        Post post = new Post();
        // The title marks two matches with em tags of the searched-item class; the builder must
        // give each match its own BackgroundColorSpan.
        post.setTitle("<em class=\"searched-item\">Kotlin</em> и <em class=\"searched-item\">Java</em>");
        SpannableStringBuilder title = new PostTitleBuilder().setContext(app.getContext()).setPost(post).build();
        assertEquals(2, title.getSpans(0, title.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void adAndRateRowsStandWhereTheCodePutsThem() {
        // a user who has used the app long enough to be asked to rate it
        app.getStatePrefs().saveNumberOfLaunches(5);
        // Ten days in milliseconds: 10 × 24 × 60 × 60 × 1000 = 864,000,000, computed as a long
        // because of the L suffix.
        app.getStatePrefs().saveTimeFirstLaunch(System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000);
        app.getStatePrefs().saveNumberOfWatchedPubs(20);
        HomeActivity home = home();

        List<Item> items = list(home).getItems();
        // The rate row stands at RateManager.RATE_POSITION of the item list.
        assertTrue(items.get(RateManager.RATE_POSITION) instanceof RateItem);
        // the first ad after FEED_AD_INITIAL_POSITION posts, the rate row standing before it
        assertTrue(items.get(Settings.FEED_AD_INITIAL_POSITION + 1) instanceof NativeAdItem);
        // With one page loaded, the list must hold exactly one ad row.
        int ads = 0;
        for (Item item : items) {
            ads += item instanceof NativeAdItem ? 1 : 0;
        }
        assertEquals(1, ads);
    }
}
