/*
 * Drives the app's managers over HTTP against the test server, using the managers held by the
 * application's component and Retrofit clients built from the real network and data modules. Login
 * state and cached posts live in that component, so each step in a test sees what the steps before
 * it did. Small helpers build an auth manager, log in and block on observables that give one
 * value. Each test follows one server flow: paging feeds, login and favourites, repeated votes,
 * polls, the API version, the agreement answer and error classification.
 */
package ru.dalnomex.manager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import ru.dalnomex.HabrApp;
import ru.dalnomex.TestServer;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.di.DataModule;
import ru.dalnomex.di.NetworkModule;
import ru.dalnomex.errors.SimpleResponseException;
import ru.dalnomex.manager.feed.FeedManager.PostsLoadResult;
import ru.dalnomex.manager.feed.CompanyFeedManager;
import ru.dalnomex.manager.feed.FlowFeedManager;
import ru.dalnomex.manager.feed.HubFeedManager;
import ru.dalnomex.model.Hub;
import ru.dalnomex.model.Post;
import ru.dalnomex.network.AuthUrlInterceptorAdapter;
import ru.dornevia.cp_android_utils.retrofit.RetrofitException;
import ru.dalnomex.utils.error.AppError;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The managers, built with the real NetworkModule and DataModule, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerManagersTest {

    private AppComponent app;
    private NetworkModule network;
    private Gson gson;
    private Retrofit retrofit;

    /**
     * TestServer.get() runs once, before any test in the class sends a request.
     */
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        // Taken from the application object, so the tests use the same managers and prefs the app
        // wires up.
        app = ((HabrApp) RuntimeEnvironment.getApplication()).appComponent();
        network = new NetworkModule();
        gson = network.provideGson();
        String clientId = new DataModule().providesClientId();
        // A client built by hand from the module methods for managers the tests construct
        // themselves, such as the poll manager. It gets the component's user prefs, the same
        // object the auth manager receives.
        retrofit = network.provideRetrofit(network.provideOkHttp(app.getUserPrefs(), clientId),
                network.providesBaseUrl(), gson);
    }

    /**
     * Builds the auth manager by hand with its own Retrofit client for the auth base URL. It is
     * wired to the component's prefs, post manager and user manager, and the later calls in each
     * test rely on those.
     */
    private AuthManager authManager() {
        String clientId = new DataModule().providesClientId();
        Retrofit auth = network.provideAuthRetrofit(
                network.provideAuthOkHttp(app.getUserPrefs(), clientId, new AuthUrlInterceptorAdapter()),
                network.providesAuthBaseUrl(), gson);
        return new AuthManager(network.providesAuthApi(auth), app.getUserPrefs(), app.getPostManager(),
                app.getUserManager(), clientId);
    }

    private void login(String email, String password) {
        // performLogin must emit exactly one value and that value must be true; a failed login
        // throws out of toBlocking and fails the test.
        assertTrue(authManager().performLogin(email, password).toBlocking().single());
    }

    /**
     * Blocks until the observable finishes. single() throws if it emits no value or more than one,
     * and it surfaces the stream's error as an exception.
     */
    private static <T> T await(Observable<T> observable) {
        return observable.toBlocking().single();
    }

    @Test
    public void feedsGivePageAfterPageUntilTheLast() {
        // Pages are numbered from 1. The all feed's first page holds ten posts, and its third page
        // is the last one, with eight.
        PostsLoadResult first = await(app.getAllFeedManager().get(1));
        assertEquals(10, first.getPosts().size());
        assertFalse(first.isLastPage());
        assertFalse(await(app.getAllFeedManager().get(2)).isLastPage());
        PostsLoadResult last = await(app.getAllFeedManager().get(3));
        assertTrue(last.isLastPage());
        assertEquals(8, last.getPosts().size());

        // Each post of the interesting feed must carry the interesting flag, so the filter is
        // checked post by post and not just by count.
        List<Post> interesting = await(app.getInterestingFeedManager().get(1)).getPosts();
        assertFalse(interesting.isEmpty());
        for (Post post : interesting) {
            assertTrue(post.isInteresting());
        }
        assertFalse(await(app.getBestFeedManager().get(1)).getPosts().isEmpty());

        HubFeedManager hub = app.getHubFeedManager();
        // get uses the alias and type set just before it on the shared hub feed manager, and every
        // post returned must list that hub.
        hub.setAlias("java");
        hub.setType("all");
        List<Post> inHub = await(hub.get(1)).getPosts();
        assertFalse(inHub.isEmpty());
        for (Post post : inHub) {
            assertTrue(hasHub(post, "java"));
        }
        CompanyFeedManager company = app.getCompanyFeedManager();
        // The company feed is checked through hubs as well: each of its posts must list a hub
        // whose alias matches the company alias.
        company.setAlias("acme");
        assertEquals("ACME Systems", await(company.getCompanyName("acme")));
        List<Post> ofCompany = await(company.get(1)).getPosts();
        assertFalse(ofCompany.isEmpty());
        for (Post post : ofCompany) {
            assertTrue(hasHub(post, "acme"));
        }
        FlowFeedManager flow = app.getFlowFeedManager();
        flow.setAlias("develop");
        flow.setType("all");
        assertFalse(await(flow.get(1)).getPosts().isEmpty());
    }

    @Test
    public void loginLoadsTheUserAndTheirFeeds() {
        // A wrong password must fail with HTTP 401, and the RetrofitException carries the raw
        // response; the user manager must stay logged out.
        try {
            await(authManager().performLogin("alice@example.com", "wrong"));
            fail();
        } catch (RetrofitException e) {
            assertEquals(401, e.getResponse().code());
        }
        assertFalse(app.getUserManager().isAuth());

        login("alice@example.com", "alice-pass-1");
        assertEquals("alice", await(app.getUserManager().reloadUser()).getLogin());

        // Each post in the subscription feed must be in at least one of the four hubs listed
        // below.
        List<Post> subscription = await(app.getSubscriptionFeedManager().get(1)).getPosts();
        assertFalse(subscription.isEmpty());
        for (Post post : subscription) {
            assertTrue(hasHub(post, "java") || hasHub(post, "android") || hasHub(post, "acme")
                    || hasHub(post, "algorithms"));
        }

        // favourites: added here, then first in alice's favourites feed
        assertTrue(await(app.getPostManager().sendFavourite(4, true)));
        // The newly added favourite must come first in the favourites feed.
        List<Post> favourites = await(app.getFavouritesFeedManager().get(null, null, true)).getPosts();
        assertEquals(4, favourites.get(0).getId());
        // Removing the favourite answers false, and after the removal the post with id 2 is first.
        assertFalse(await(app.getPostManager().sendFavourite(4, false)));
        assertEquals(2, await(app.getFavouritesFeedManager().get(null, null, true)).getPosts().get(0).getId());
    }

    @Test
    public void aSecondVoteIsRefusedAndTheScoreKept() {
        // bob voted for post 24 in the data
        login("bob@example.com", "bob-pass-2");
        // The local post cache is cleared first, so the score read next cannot come from a cached
        // post.
        await(app.getPostSource().clearAllPosts());
        int before = await(app.getPostManager().getPostById(24)).getScore();
        try {
            // The vote is refused, and the error surfaces as a RuntimeException whose cause is a
            // SimpleResponseException; the score read afterwards must be unchanged.
            await(app.getPostManager().voteDown(24));
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof SimpleResponseException);
            assertEquals(before, await(app.getPostManager().getPostById(24)).getScore());
        }
    }

    @Test
    public void pollVoteCountsOnce() {
        login("dmitry@example.com", "dmitry-pass-4");
        // The poll manager is built on the Retrofit client from setUp, not taken from the
        // component.
        PollManager polls = new PollManager(network.providesPollApi(retrofit));
        int votes = await(polls.getResult(101)).getVotesCount();
        // The first variant's id is narrowed to int because vote takes a list of ints.
        long answer = await(polls.getResult(101)).getVariants().get(0).getId();
        await(polls.vote(101, Collections.singletonList((int) answer)));
        // The count must rise by exactly one after the first vote.
        assertEquals(votes + 1, await(polls.getResult(101)).getVotesCount());
        try {
            // A second vote on the same poll must be rejected, and the manager reports it as an
            // AppError of kind SERVER.
            await(polls.vote(101, Collections.singletonList((int) answer)));
            fail();
        } catch (AppError e) {
            assertEquals(AppError.Kind.SERVER, e.getKind());
        }
    }

    @Test
    public void theServersApiVersionTurnsFlowsOn() {
        HubManager hubs = app.getHubManager();
        // Flows are off until the API version is loaded. The loop checks isFlow every 100 ms for
        // at most 50 tries, about five seconds, before the assertion.
        assertFalse(hubs.isFlow());
        app.getVersionManager().loadApiVersion();
        for (int i = 0; i < 50 && !hubs.isFlow(); i++) {
            sleep();
        }
        assertTrue(hubs.isFlow());
        // Once flows are on, the categories list must start with the develop flow.
        assertEquals("develop", await(hubs.getCategoriesList()).get(0).getAlias());
    }

    @Test
    public void agreementIsAskedUntilSent() {
        login("carol@example.com", "carol-pass-3");
        try {
            // For this account the user request fails with the agreement error. ErrorHandler must
            // recognise it both through the static check and through the kind that handleError
            // returns.
            await(app.getUserManager().reloadUser());
            fail();
        } catch (RetrofitException e) {
            assertTrue(ru.dalnomex.utils.error.ErrorHandler.isAgreement(e));
            assertEquals(AppError.Kind.AGREEMENT, app.getErrorHandler().handleError(e).getKind());
        }
        // the agreement kind keeps the session
        assertTrue(app.getUserManager().isAuth());
        // Sending the agreement answers true, and the same user request then goes through.
        assertTrue(await(app.getAgreementManager().sendAgreement()));
        assertEquals("carol", await(app.getUserManager().reloadUser()).getLogin());
    }

    @Test
    public void serverErrorsAreClassified() {
        // 403 without a user logs out
        app.getUserPrefs().saveToken("stale");
        // The stale token gets HTTP 403. Passing the error to handleError must clear the stored
        // token, which is checked just after the catch.
        try {
            await(app.getUserManager().reloadUser());
            fail();
        } catch (RetrofitException e) {
            assertEquals(403, e.getResponse().code());
            app.getErrorHandler().handleError(e);
        }
        assertNull(app.getUserPrefs().getToken());

        // a server that can't be reached is a network error, and the feed falls back to its cache
        await(app.getAllFeedManager().get(1));
        // The feed was just loaded from the test server, so page 1 is cached. The offline manager
        // below shares that post source but points at a local port with nothing listening, and it
        // must still return those ten posts.
        Retrofit nowhere = network.provideRetrofit(network.provideOkHttp(app.getUserPrefs(), "id"),
                "http://127.0.0.1:1/api/v1/", gson);
        ru.dalnomex.manager.feed.AllFeedManager offline = new ru.dalnomex.manager.feed.AllFeedManager(
                app.getPostSource(), network.providesPostApi(nowhere), network.providesFeedApi(nowhere));
        assertEquals(10, await(offline.get(1)).getPosts().size());
        try {
            // A user manager on the unreachable client fails with a RetrofitException, and
            // handleError classifies it as a network error.
            await(new UserManager(RuntimeEnvironment.getApplication(), network.providesUserApi(nowhere),
                    new DataModule().providesUserDAO(), app.getUserPrefs(), app.getAppWidgetPrefs(),
                    app.getAppShortcutsManager()).reloadUser());
            fail();
        } catch (RetrofitException e) {
            assertEquals(AppError.Kind.NETWORK, app.getErrorHandler().handleError(e).getKind());
        }
    }

    /**
     * Pauses 100 ms; an interruption is rethrown unchecked, so the test fails instead of going on.
     */
    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when any hub of the post has the given alias; a post with no hub list counts as having
     * none.
     */
    private static boolean hasHub(Post post, String alias) {
        if (post.getHubs() == null) {
            return false;
        }
        for (Hub hub : post.getHubs()) {
            if (alias.equals(hub.getAlias())) {
                return true;
            }
        }
        return false;
    }
}
