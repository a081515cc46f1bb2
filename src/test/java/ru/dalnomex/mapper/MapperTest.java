/*
 * Checks the post and comment mappers. Server JSON is read through the app's own Gson into DTOs,
 * mapped to models, and then mapped to the Realm form and back. Because the Gson comes from
 * NetworkModule, its date and field rules are part of what is tested.
 */
package ru.dalnomex.mapper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import ru.dalnomex.di.NetworkModule;
import ru.dalnomex.model.Comment;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostMetaType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.realm.RealmPost;
import ru.dalnomex.network.dto.CommentDto;
import ru.dalnomex.network.dto.PostDto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapperTest {

    /**
     * A post with an author, one company hub, one poll and metadata holding one style and two
     * scripts; the assertions below check its values.
     */
    private static final String POST_JSON = "{\"id\":7,\"title\":\"Title\",\"time_published\":\"2008-08-22T00:26:36+00:00\","
            + "\"score\":12,\"is_interesting\":true,\"text_html\":\"<p>text</p>\","
            + "\"author\":{\"id\":3,\"login\":\"alice\",\"fullname\":\"Alice A\",\"geo\":{\"city\":\"Omsk\"},"
            + "\"counters\":{\"posts\":4}},"
            + "\"hubs\":[{\"id\":5,\"alias\":\"java\",\"count_subscribers\":120,\"title\":\"Java\",\"is_company\":true}],"
            + "\"polls\":[{\"id\":9,\"text\":\"Q\",\"variants\":[{\"id\":1,\"polling_question_id\":9,\"text\":\"A\"}]}],"
            + "\"metadata\":{\"styles\":[\"s.css\"],\"scripts\":[\"a.js\",\"b.js\"]}}";

    /**
     * Using NetworkModule's Gson means field names and dates are read the way the app reads them.
     */
    private final Gson gson = new NetworkModule().provideGson();

    @Test
    public void serverPostReadsIntoModelAndSurvivesTheCache() {
        Post post = PostMapper.fromDto(gson.fromJson(POST_JSON, PostDto.class));

        // The JSON time 2008-08-22T00:26:36+00:00 is 1219364796000 ms since the epoch, so the
        // offset is honoured.
        assertEquals(1219364796000L, post.getTimePublished().getTime());
        assertEquals("alice", post.getAuthor().getLogin());
        assertEquals("Alice A", post.getAuthor().getFullName());
        assertEquals("Omsk", post.getAuthor().getCity());
        assertEquals(4, post.getAuthor().getPosts());
        // The company flag comes from the hub's is_company, and the poll variant takes its poll id
        // from polling_question_id, here 9.
        assertTrue(post.isCompanyPost());
        assertEquals(9, post.getPolls().get(0).getVariants().get(0).getPollId());
        // styles first, then scripts, each tagged with the post's id
        assertEquals(3, post.getPostMetaList().size());
        assertEquals(PostMetaType.STYLE, post.getPostMetaList().get(0).getType());
        assertEquals(PostMetaType.SCRIPT, post.getPostMetaList().get(2).getType());
        // Each meta entry gets the post's id 7, although the JSON metadata has no id.
        assertEquals(7, post.getPostMetaList().get(2).getPostId());

        // Feed type and page are not in the JSON; they are set here so the round trip can show
        // that the Realm form keeps them.
        post.setFeedType(FeedType.BEST);
        post.setPage(3);
        RealmPost realmPost = PostMapper.toRealm(post);
        Post cached = PostMapper.fromRealm(realmPost);
        assertEquals("Title", cached.getTitle());
        assertEquals(FeedType.BEST, cached.getFeedType());
        assertEquals(post.getTimePublished(), cached.getTimePublished());
        assertEquals(3, cached.getPage());
        // Hub alias, id and subscriber count must all survive toRealm followed by fromRealm.
        assertEquals("java", cached.getHubs().get(0).getAlias());
        assertEquals(5, cached.getHubs().get(0).getId());
        assertEquals(120, cached.getHubs().get(0).getCountSubscribers());
        assertEquals("b.js", cached.getPostMetaList().get(2).getValue());
    }

    @Test
    public void emptyListsAndNoAuthorMapToNullAndBackToEmpty() {
        // An empty hubs array and the missing polls and author map to null on the model, not to
        // empty lists.
        Post post = PostMapper.fromDto(gson.fromJson("{\"id\":1,\"hubs\":[]}", PostDto.class));
        assertNull(post.getHubs());
        assertNull(post.getPolls());
        assertNull(post.getAuthor());

        post.setFeedType(FeedType.ALL);
        // The Realm round trip turns the null hub list into an empty one, while the author stays
        // null.
        Post cached = PostMapper.fromRealm(PostMapper.toRealm(post));
        assertTrue(cached.getHubs().isEmpty());
        assertNull(cached.getAuthor());
    }

    /**
     * An unparseable date makes Gson throw a JsonParseException instead of leaving the field null.
     */
    @Test(expected = com.google.gson.JsonParseException.class)
    public void unreadableServerDateFailsTheAnswer() {
        gson.fromJson("{\"id\":1,\"time_published\":\"yesterday\"}", PostDto.class);
    }

    @Test
    public void commentAuthorWithoutIdGetsOne() {
        // The author JSON has no id; the mapper must still give the author a non-zero one.
        CommentDto dto = gson.fromJson("{\"id\":2,\"parent_id\":1,\"level\":1,\"message\":\"hi\","
                + "\"author\":{\"login\":\"bob\",\"fullname\":\"Bob B\"}}", CommentDto.class);
        // The JSON has no request time, so it is set on the DTO after parsing; it must survive the
        // Realm round trip.
        dto.setRequestTime(new Date(5000));

        Comment comment = CommentMapper.fromDto(dto);

        assertEquals("Bob B", comment.getAuthor().getFullName());
        assertNotEquals(0, comment.getAuthor().getId());
        assertEquals(1, comment.getParentId());
        assertEquals(new Date(5000), CommentMapper.fromRealm(CommentMapper.toRealm(comment)).getRequestTime());
    }
}
