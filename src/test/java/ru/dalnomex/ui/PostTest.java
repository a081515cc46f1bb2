/*
 * Robolectric tests of the post screens: the pager and the single post page, voting, favourites,
 * each kind of link in a post's HTML, a spoiler inside a spoiler, polls, and the error for a post
 * that is not cached while offline. A page's HTML is read from the WebView shadow's last
 * loadDataWithBaseURL call, and tap() finds a link in that HTML and passes it to the WebView
 * client as a user's tap would. Server state is checked after clearing the local post source, so
 * getPostById has to fetch the post again.
 */
package ru.dalnomex.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.HubFeedActivity;
import ru.dalnomex.ui.activity.PhotoViewActivity;
import ru.dalnomex.ui.activity.PollsActivity;
import ru.dalnomex.ui.activity.PostActivity;
import ru.dalnomex.ui.activity.PostPagerActivity;
import ru.dalnomex.ui.activity.SpoilerActivity;
import ru.dalnomex.ui.fragment.PostFragment;
import ru.dalnomex.ui.widget.PollItemView;
import ru.dalnomex.ui.widget.PostFooterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppTest {

    private static String page(Activity activity) {
        WebView webView = activity.findViewById(R.id.web_view);
        return Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Asks the pager's adapter for the item at the current position and casts it to PostFragment,
     * whose view holds that page's WebView.
     */
    private static PostFragment shown(PostPagerActivity pager) {
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        return (PostFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    private static String page(PostFragment fragment) {
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        return Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Opens a PostActivity from a home activity as if the post were opened from the feed.
     */
    private static PostActivity post(long id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PostActivity.runActivity(home, id, PostOpenFrom.FEED);
        return next(home, PostActivity.class);
    }

    @Test
    public void postFromTheFeedShowsItsTextAndASwipeTheNext() {
        // The first page of the interesting feed is loaded directly, so the pager's pages can be
        // compared with known posts.
        List<Post> feed = app.getInterestingFeedManager().get(1).toBlocking().single().getPosts();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();
        PostPagerActivity.runActivity(home, feed.get(0).getId(), FeedType.INTERESTING, null, null,
                BaseFeedManager.LoadType.PAGES, PostOpenFrom.FEED);
        PostPagerActivity pager = next(home, PostPagerActivity.class);

        String first = page(shown(pager));
        assertTrue(first.contains(feed.get(0).getTitle()));
        // Only the first 20 characters of the body HTML are compared; substring throws if the body
        // is shorter than that.
        assertTrue(first.contains(feed.get(0).getTextHtml().substring(0, 20)));

        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(1);
        Ui.settle();
        // After the move to index 1, the shown fragment must hold the second post.
        assertTrue(page(shown(pager)).contains(feed.get(1).getTitle()));
    }

    @Test
    public void aVoteFromTheArrowThatShowsChangesTheScoreAndTheFooter() {
        app.getUserPrefs().saveToken(TestServer.login("eve@example.com", "eve-pass-5"));
        // a post no one has voted on yet: score 0, the arrows show
        PostActivity post = post(3);
        TextView rating = post.findViewById(R.id.rating);
        assertEquals("0", rating.getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_vote_up).getVisibility());

        post.findViewById(R.id.iv_vote_up).performClick();
        Ui.settle();
        // A positive score is shown with its sign, and after the vote the arrows give way to the
        // voted mark.
        assertEquals("+1", rating.getText().toString());
        assertEquals(View.GONE, post.findViewById(R.id.iv_vote_up).getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_voted).getVisibility());
        // Clearing the cached posts makes getPostById read post 3 from the server, where the score
        // must now be 1.
        app.getPostSource().clearAllPosts().toBlocking().single();
        assertEquals(1, (int) app.getPostManager().getPostById(3).toBlocking().single().getScore());

        // the footer given a post that can still be voted for takes its arrows back
        assertFalse(post.findViewById(R.id.iv_vote_up).isEnabled());
        // A post that can be voted on, passed to the footer, must enable both arrows again.
        Post votable = new Post();
        votable.setCanVote(true);
        ((PostFooterView) post.findViewById(R.id.footer)).setPostData(votable, true);
        assertTrue(post.findViewById(R.id.iv_vote_up).isEnabled());
        assertTrue(post.findViewById(R.id.iv_vote_down).isEnabled());
    }

    @Test
    public void favouriteToggles() {
        app.getUserPrefs().saveToken(TestServer.login("dmitry@example.com", "dmitry-pass-4"));
        PostActivity post = post(6);
        post.findViewById(R.id.tv_fav).performClick();
        Ui.settle();
        assertTrue(isServerFavourite(6));

        post.findViewById(R.id.tv_fav).performClick();
        Ui.settle();
        assertFalse(isServerFavourite(6));
    }

    /**
     * Cached posts are cleared first; otherwise getPostById could answer from the cache and not
     * show the server's state.
     */
    private boolean isServerFavourite(long postId) {
        app.getPostSource().clearAllPosts().toBlocking().single();
        return app.getPostManager().getPostById(postId).toBlocking().single().isFavorite();
    }

    @Test
    public void eachLinkOfAPostOpensItsScreen() {
        // the API version that turns flows on, so the header links the post's flow
        app.getStatePrefs().saveApiVersion(1.2f);
        PostActivity post = post(8);
        WebView webView = post.findViewById(R.id.web_view);
        String page = page(post);

        // Each tap must start the expected screen, and next consumes that intent, so taps and
        // checks run in pairs.
        tap(webView, "habrimage://");
        PhotoViewActivity photo = next(post, PhotoViewActivity.class);
        assertFalse(photo.getIntent().getStringArrayListExtra("PhotoViewFragment:EXTRAS_PHOTO_LIST").isEmpty());

        tap(webView, "habrcode://0");
        assertTrue(page(next(post, SpoilerActivity.class)).contains("class"));
        tap(webView, "habrtable://0");
        assertTrue(page(next(post, SpoilerActivity.class)).contains("<table"));
        tap(webView, "habrspoiler://0");
        // The spoiler link is checked in the page text read before the taps; its screen is taken
        // on the following line.
        assertTrue(page.contains("habrspoiler://0"));
        next(post, SpoilerActivity.class);

        tap(webView, "habrpoll://");
        next(post, PollsActivity.class);

        tap(webView, "habrhub://");
        assertFalse(next(post, HubFeedActivity.class).getIntent().getStringExtra("alias").isEmpty());
        tap(webView, "flowScheme://");
        assertFalse(next(post, HubFeedActivity.class).getIntent().getStringExtra("alias").isEmpty());

        // A relative link to another post must open PostActivity for that post, with its title in
        // the page.
        tap(webView, "/post/3/");
        PostActivity linked = next(post, PostActivity.class);
        assertTrue(page(linked).contains("Сравнение алгоритмов сортировки"));
    }

    /**
     * The user's tap on the first link of the page whose address holds the text.
     */
    private static void tap(WebView webView, String address) {
        // Finds the first occurrence of address and takes the quoted attribute value around it:
        // back to the quote before it and forward to the quote after it. For href="/post/3/",
        // start lands on the slash just after the opening quote. Html.fromHtml then unescapes
        // entities, so &amp; becomes &. A true return from shouldOverrideUrlLoading means the
        // client handled the URL itself instead of letting the WebView load it.
        String page = Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data;
        int at = page.indexOf(address);
        int start = page.lastIndexOf('"', at) + 1;
        String url = android.text.Html.fromHtml(page.substring(start, page.indexOf('"', at)), 0).toString();
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
    }

    @Test
    public void aSpoilerWithNoTitleInsideASpoilerShowsAndOpens() {
        // Content with a spoiler block that has no title, opened as spoiler content through the
        // IS_SPOILER extra.
        Intent intent = new Intent(app.getContext(), SpoilerActivity.class)
                .putExtra("SpoilerFragment:EXTRAS_CONTENT",
                        "<div class=\"spoiler\"><div class=\"spoiler_text\"><p>Внутри</p></div></div>")
                .putExtra("SpoilerFragment:EXTRAS_IS_SPOILER", true);
        SpoilerActivity spoiler = Robolectric.buildActivity(SpoilerActivity.class, intent).setup().get();
        // Tapping the inner spoiler's link must open another SpoilerActivity that shows the text
        // inside it.
        tap(spoiler.findViewById(R.id.web_view), "habrspoiler://0");
        assertTrue(page(next(spoiler, SpoilerActivity.class)).contains("Внутри"));
    }

    @Test
    public void aPollVoteShowsTheResults() {
        app.getUserPrefs().saveToken(TestServer.login("alice@example.com", "alice-pass-1"));
        PostActivity post = post(8);
        tap(post.findViewById(R.id.web_view), "habrpoll://");
        PollsActivity polls = next(post, PollsActivity.class);

        // The first option is looked up by its child id, then checked before the vote is sent.
        PollItemView variant = polls.findViewById(R.id.rgPoll).findViewById(
                ((android.view.ViewGroup) polls.findViewById(R.id.rgPoll)).getChildAt(0).getId());
        variant.setChecked(true);
        polls.findViewById(R.id.btnVotePoll).performClick();
        Ui.settle();

        // After voting, the vote button area is hidden and the completion text is shown.
        assertNotEquals(android.view.View.VISIBLE, polls.findViewById(R.id.llCompleteButton).getVisibility());
        assertEquals(android.view.View.VISIBLE, polls.findViewById(R.id.tvCompleteText).getVisibility());
    }

    @Test
    public void aPostNotCachedShowsItsErrorOffline() {
        // Post 12 is not in the cache, so while offline the screen shows the not-cached title
        // instead of the post.
        TestServer.offline(() -> {
            PostActivity post = post(12);
            TextView title = post.findViewById(R.id.tvEmptyTitle);
            assertEquals(post.getString(R.string.post_not_cached_title), title.getText().toString());
        });
        // After the block the feed loads again, so the server was offline only inside the lambda.
        assertNotEquals(0, app.getAllFeedManager().get(1).toBlocking().single().getPosts().size());
    }
}
