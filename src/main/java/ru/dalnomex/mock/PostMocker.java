/*
 * Builds random placeholder data: polls with variants for a given post, a flow, and post metadata.
 * Each method creates its own Random, so repeated calls give different values.
 */
package ru.dalnomex.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.dalnomex.model.Flow;
import ru.dalnomex.model.Poll;
import ru.dalnomex.model.PollVariant;
import ru.dalnomex.network.dto.PostMetaDto;

public class PostMocker {

    /**
     * Returns three polls, each with five variants, so 15 variants in all. Ids come from
     * Random.nextInt, so they can be negative and are not guaranteed to be unique.
     */
    public static List<Poll> generateMockPolls(long postId) {
        Random random = new Random();
        List<Poll> result = new ArrayList<>();
        int POLLS_COUNT = 3;
        for (int i = 0; i < POLLS_COUNT; i++) {
            Poll poll = new Poll();
            poll.setId(random.nextInt());
            poll.setPostId(postId);
            poll.setText("poll " + postId);
            List<PollVariant> pollVariants = new ArrayList<>();
            int POLLS_VARIANTS_COUNT = 5;
            for (int j = 0; j < POLLS_VARIANTS_COUNT; j++) {
                PollVariant pollVariant = new PollVariant();
                pollVariant.setId(random.nextInt());
                // The poll id must already be set at this point, because each variant copies it
                // and embeds it in its text.
                pollVariant.setPollId(poll.getId());
                pollVariant.setPostId(postId);
                pollVariant.setText("variant " + poll.getId() + " post " + postId);
                pollVariants.add(pollVariant);
            }
            poll.setVariants(pollVariants);
            result.add(poll);
        }
        return result;
    }

    /**
     * Every field is random. hubsCount is a raw nextInt, so it can be negative.
     */
    public static Flow generateMockFlow() {
        Random random = new Random();
        Flow flow = new Flow();
        flow.setName("flow name " + random.nextInt());
        flow.setAlias("alias" + random.nextInt());
        flow.setHubsCount(random.nextInt());
        flow.setUrl("url = " + random.nextInt());
        return flow;
    }

    /**
     * Produces a title colour string plus exactly three style strings and three script strings,
     * each tagged with a random number.
     */
    public static PostMetaDto generateMockMeta() {
        Random random = new Random();
        PostMetaDto metaDto = new PostMetaDto();
        metaDto.setTitleColor("color " + random.nextInt());

        List<String> mockStyles = new ArrayList<>(3);
        for (int j = 0; j < 3; j++) {
            mockStyles.add("style " + random.nextInt());
        }
        metaDto.setStyles(mockStyles);

        List<String> mockScripts = new ArrayList<>(3);
        for (int j = 0; j < 3; j++) {
            mockScripts.add("script " + random.nextInt());
        }
        metaDto.setScripts(mockScripts);
        return metaDto;
    }
}
