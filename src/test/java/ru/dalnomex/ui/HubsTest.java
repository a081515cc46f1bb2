/*
 * Robolectric tests of hubs: the category list on the home screen and the hubs inside a category,
 * subscribing and its effect on the subscription feed, the feeds of a hub, a flow and a company,
 * and a post pager that goes on through a flow's pages. Screens are opened from a home activity
 * through their runActivity helpers, and next(...) is used to reach the screen that step started.
 * Rows are read through items(), and posts() keeps only the FeedItem rows. Expected data comes
 * from the app's managers read with toBlocking.
 */
package ru.dalnomex.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.model.Hub;
import ru.dalnomex.model.Post;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.HubFeedActivity;
import ru.dalnomex.ui.activity.PostPagerActivity;
import ru.dalnomex.ui.activity.HubsActivity;
import ru.dalnomex.ui.adapter.feed.FeedItem;
import ru.dalnomex.ui.adapter.hub.HubCategoryItem;
import ru.dalnomex.ui.adapter.hub.HubItem;
import ru.dornevia.cp_android_utils.recycler.Adapter;
import ru.dornevia.cp_android_utils.recycler.Item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HubsTest extends AppTest {

    private static List<Item> items(Activity activity) {
        return ((Adapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getItems();
    }

    /**
     * Switches the home screen to the hubs menu item and settles, so the category list is loaded.
     */
    private static HomeActivity hubsItem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.switchContent(R.id.menu_hub);
        Ui.settle();
        return home;
    }

    /**
     * As in the other tests, the list is scrolled and settled before the view holder is read,
     * because only bound rows have one; an off-screen row would give null.
     */
    private static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        Ui.settle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void categoriesShowAndACategoryShowsItsHubs() {
        HomeActivity home = hubsItem();
        List<Item> categories = items(home);
        // The test data gives five categories, and the first row is a category row.
        assertEquals(5, categories.size());
        assertTrue(categories.get(0) instanceof HubCategoryItem);

        row(home, 0).itemView.performClick();
        HubsActivity hubs = next(home, HubsActivity.class);
        List<Item> inCategory = items(hubs);
        assertFalse(inCategory.isEmpty());
        // The first page of hubs for the first category's alias, loaded directly, must start with
        // the same hub the screen shows.
        List<Hub> expected = app.getHubManager()
                .loadHubs(((HubCategoryItem) categories.get(0)).getAlias(), 1).toBlocking().single().getHubs();
        assertEquals(expected.get(0).getAlias(), ((HubItem) inCategory.get(0)).getHub().getAlias());
    }

    @Test
    public void flowsShowWhenTheApiVersionTurnsThemOn() {
        // Saving API version 1.2 in the state prefs turns flows on, and the hubs screen then shows
        // four items under the flows title.
        app.getStatePrefs().saveApiVersion(1.2f);
        HomeActivity home = hubsItem();
        assertEquals(4, items(home).size());
        assertEquals(home.getString(R.string.flows), ((TextView) home.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void subscribingChangesTheServersSubscriptionsAndTheFeed() {
        app.getUserPrefs().saveToken(TestServer.login("dmitry@example.com", "dmitry-pass-4"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HubsActivity.runActivity(home, "admin", "Администрирование");
        HubsActivity hubs = next(home, HubsActivity.class);
        // linux stays -1 if no hub has the alias. The loop keeps the last match and casts every
        // row to HubItem.
        int linux = -1;
        for (int i = 0; i < items(hubs).size(); i++) {
            if ("linux".equals(((HubItem) items(hubs).get(i)).getHub().getAlias())) {
                linux = i;
            }
        }
        // Before subscribing, the first page of the subscription feed has no post in this hub.
        assertFalse(hasHub(app.getSubscriptionFeedManager().get(1).toBlocking().single().getPosts(), "linux"));

        // The subscribe button toggles: the first click must set membership and bring the hub's
        // posts into the subscription feed, and the second click must take them out again.
        row(hubs, linux).itemView.findViewById(R.id.hub_subscribe).performClick();
        Ui.settle();
        assertTrue(((HubItem) items(hubs).get(linux)).getHub().isMembership());
        assertTrue(hasHub(app.getSubscriptionFeedManager().get(1).toBlocking().single().getPosts(), "linux"));

        row(hubs, linux).itemView.findViewById(R.id.hub_subscribe).performClick();
        Ui.settle();
        assertFalse(hasHub(app.getSubscriptionFeedManager().get(1).toBlocking().single().getPosts(), "linux"));
    }

    @Test
    public void aHubsFeedShowsOnlyThatHubsPosts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HubFeedActivity.runActivity(home, "Java", "java", false, false, false);
        HubFeedActivity feed = next(home, HubFeedActivity.class);
        List<Post> posts = posts(feed);
        assertFalse(posts.isEmpty());
        for (Post post : posts) {
            // A one-post sublist makes hasHub test that post alone, so every post must carry the
            // hub.
            assertTrue(hasHub(posts.subList(posts.indexOf(post), posts.indexOf(post) + 1), "java"));
        }
    }

    @Test
    public void aFlowsPostPagerGoesOnWithTheFlowsNextPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HubFeedActivity.runActivity(home, "Разработка", "develop", false, true, true);
        HubFeedActivity feed = next(home, HubFeedActivity.class);
        ((Spinner) feed.findViewById(R.id.spinner)).setSelection(1); // Все подряд
        Ui.settle();
        int loaded = posts(feed).size();
        // Tapping the first row opens the pager, which must start with as many pages as the list
        // has loaded posts.
        row(feed, 0).itemView.performClick();
        ViewPager pager = next(feed, PostPagerActivity.class).findViewById(R.id.view_pager);
        assertEquals(loaded, pager.getAdapter().getCount());

        // Showing the last loaded post makes the pager fetch the flow's next page.
        pager.setCurrentItem(loaded - 1);
        Ui.settle();
        // all the flow's posts of the data, its second page with them
        assertEquals(15, pager.getAdapter().getCount());
    }

    @Test
    public void aCompanysFeedShowsItsPostsAndName() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Here the alias names a company, so every post must be a company post and the title must
        // carry the company's name from the data.
        HubFeedActivity.runActivity(home, null, "acme", true, false, false);
        HubFeedActivity feed = next(home, HubFeedActivity.class);
        assertFalse(posts(feed).isEmpty());
        for (Post post : posts(feed)) {
            assertTrue(post.isCompanyPost());
        }
        assertTrue(((TextView) feed.findViewById(R.id.title)).getText().toString().contains("ACME Systems"));
    }

    private static List<Post> posts(Activity activity) {
        List<Post> posts = new ArrayList<>();
        for (Item item : items(activity)) {
            if (item instanceof FeedItem) {
                posts.add(((FeedItem) item).getPost());
            }
        }
        return posts;
    }

    /**
     * Returns true as soon as any post has a hub with the alias; posts whose hub list is null are
     * skipped.
     */
    private static boolean hasHub(List<Post> posts, String alias) {
        for (Post post : posts) {
            if (post.getHubs() != null) {
                for (Hub hub : post.getHubs()) {
                    if (alias.equals(hub.getAlias())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
