/*
 * Robolectric tests of the post, comment and user DAOs. Each DAO call returns an Observable, and
 * each test blocks on its single value before it asserts. setUp builds a PostDAO over the
 * Robolectric application's AppPrefs and clears every post, so each post test starts from an empty
 * store. The comment and user tests build their own DAOs inside the test, and the user test
 * removes the stored user before it saves its own.
 */
package ru.dalnomex.data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dalnomex.data.impl.CommentDAOImpl;
import ru.dalnomex.data.impl.PostDAOImpl;
import ru.dalnomex.data.impl.UserDAOImpl;
import ru.dalnomex.model.Comment;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.User;
import ru.dalnomex.storage.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private PostDAO postDAO;

    @Before
    public void setUp() {
        postDAO = new PostDAOImpl(new AppPrefs(RuntimeEnvironment.getApplication()));
        // Clearing here keeps posts saved by one test out of the next one.
        postDAO.clearAllPosts().toBlocking().single();
    }

    @Test
    public void feedPagesAreKeptInOrderAndReplacedOnFirstPage() {
        // The final flag marks a first page. The page 2 save below passes false and is appended,
        // so ALL reads 1, 2, 3 and its last page is 2.
        postDAO.save(posts(1, 2), FeedType.ALL, 0, 1, true).toBlocking().single();
        postDAO.save(posts(3), FeedType.ALL, 0, 2, false).toBlocking().single();
        postDAO.save(posts(4), FeedType.INTERESTING, 0, 1, true).toBlocking().single();

        assertEquals(Arrays.asList(1L, 2L, 3L), postDAO.getPostIds(FeedType.ALL, 0).toBlocking().single());
        assertEquals(2, (int) postDAO.getLastPage(FeedType.ALL, 0).toBlocking().single());
        // A feed that was never saved reports page 0.
        assertEquals(0, (int) postDAO.getLastPage(FeedType.BEST, 0).toBlocking().single());
        // Page 2 of ALL holds only the single post 3.
        assertEquals(1, postDAO.get(FeedType.ALL, 0, 2).toBlocking().single().size());
        assertEquals("post 3", postDAO.get(3).toBlocking().single().getTitle());

        // a new first page drops the feed's old pages, and only that feed's
        postDAO.save(posts(5), FeedType.ALL, 0, 1, true).toBlocking().single();
        // Only post 5 is left in ALL, while INTERESTING still holds post 4.
        assertEquals(Arrays.asList(5L), postDAO.getPostIds(FeedType.ALL, 0).toBlocking().single());
        assertEquals(Arrays.asList(4L), postDAO.getPostIds(FeedType.INTERESTING, 0).toBlocking().single());
    }

    @Test
    public void searchResultsKeepOnlyIdsAndViewsAreRemembered() {
        // Although posts() gave this post a title, saveOnlyId keeps only its id. The stored post
        // is marked as having no data and its title is null.
        postDAO.saveOnlyId(posts(9008), FeedType.SEARCH, 0, 1, true).toBlocking().single();
        Post stored = postDAO.get(9008).toBlocking().single();
        assertTrue(stored.isWithoutData());
        assertNull(stored.getTitle());

        assertFalse(postDAO.isPostWatched(9008).toBlocking().single());
        postDAO.watchPost(9008).toBlocking().single();
        assertTrue(postDAO.isPostWatched(9008).toBlocking().single());
    }

    @Test
    public void commentsComeBackInTheirOrderAndGoPerPost() {
        CommentDAO commentDAO = new CommentDAOImpl();
        // The comments are saved out of order. Post 100's comments come back 10 then 11, following
        // innerIndex 0 and 1 rather than the order they were saved in.
        commentDAO.saveComments(Arrays.asList(comment(11, 100, 1), comment(10, 100, 0), comment(12, 200, 0)))
                .toBlocking().single();

        List<Comment> comments = commentDAO.getCommentsByPostId(100).toBlocking().single();
        assertEquals(10, comments.get(0).getId());
        assertEquals(11, comments.get(1).getId());

        // Only post 100's comments go; post 200's single comment stays.
        commentDAO.removeCommentsByPostId(100).toBlocking().single();
        assertTrue(commentDAO.getCommentsByPostId(100).toBlocking().single().isEmpty());
        assertEquals(1, commentDAO.getCommentsByPostId(200).toBlocking().single().size());
    }

    @Test
    public void onlyTheUserMarkedMeIsTheCurrentUser() {
        UserDAO userDAO = new UserDAOImpl();
        // Removing first means a user left from an earlier run cannot become the current user.
        userDAO.removeUser().toBlocking().single();
        User other = new User();
        other.setId(1);
        other.setLogin("other");
        User me = new User();
        me.setId(2);
        me.setLogin("me");
        me.setMe(true);
        userDAO.saveUser(other).toBlocking().single();
        userDAO.saveUser(me).toBlocking().single();

        // Of the two saved users, getUser returns the one marked me, not the one saved first.
        assertEquals("me", userDAO.getUser().toBlocking().single().getLogin());
        userDAO.removeUser().toBlocking().single();
        // Once the user is removed, getUser still emits a value, null, since single() fails when
        // nothing is emitted.
        assertNull(userDAO.getUser().toBlocking().single());
    }

    /**
     * Each post gets the title "post <id>" and an empty author.
     */
    private static List<Post> posts(long... ids) {
        List<Post> posts = new ArrayList<>();
        for (long id : ids) {
            Post post = new Post();
            post.setId(id);
            post.setTitle("post " + id);
            post.setAuthor(new User());
            posts.add(post);
        }
        return posts;
    }

    /**
     * innerIndex sets the order in which a post's comments are read back.
     */
    private static Comment comment(long id, long postId, long innerIndex) {
        Comment comment = new Comment();
        comment.setId(id);
        comment.setPostId(postId);
        comment.setInnerIndex(innerIndex);
        comment.setAuthor(new User());
        return comment;
    }
}
