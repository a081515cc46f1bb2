/*
 * Wraps PollApi calls that cast poll votes, read poll results and load a post trimmed to its poll
 * data. Server replies are unwrapped from DataResponse and mapped to models, and a failed vote
 * reply is turned into an AppError.
 */
package ru.dalnomex.manager;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.dalnomex.mapper.PollMapper;
import ru.dalnomex.mapper.PostMapper;
import ru.dalnomex.model.Poll;
import ru.dalnomex.model.Post;
import ru.dalnomex.network.PollApi;
import ru.dalnomex.network.model.DataResponse;
import ru.dalnomex.utils.error.AppError;

import rx.Observable;

public class PollManager {

    /**
     * Field names sent as the exclude query value, so the post request leaves these fields out;
     * getPollQueryParams pairs it with INCLUDE_DATA.
     */
    public final static String EXCLUDE_DATA = "text_html,is_tutorial,time_published,comments_count,score,votes_count,favorites_count,tags_string,title,preview_html,text_cut,is_recovery_mode,hubs,reading_count,author,has_polls,url,post_type,post_type_str,vote,is_can_vote,is_habred,is_interesting,is_favorite,comments_new,first_img";
    public final static String INCLUDE_DATA = "polls";
    public final static String INCLUDE = "include";
    public final static String EXCLUDE = "exclude";
    PollApi pollApi;

    @Inject
    public PollManager(PollApi pollApi) {
        this.pollApi = pollApi;
    }


    /**
     * On success emits the reply's additional text once; otherwise fails with a SERVER AppError
     * built from that same text.
     */
    public Observable<String> vote(long postId, List<Integer> votes) {
        return pollApi.voteForPoll(postId, votes)
                .flatMap(responseDto -> {
                    if (responseDto.isOk()) {
                        return Observable.just(responseDto.getAdditional());
                    } else {
                        return Observable.error(new AppError(AppError.Kind.SERVER, responseDto.getAdditional()));
                    }
                });
    }


    public Observable<Poll> getResult(long postId){
        return pollApi.getPollResult(postId)
                .map(DataResponse::getData)
                .map(PollMapper::fromDto);
    }

    @NonNull
    public Observable<Post> getPostById(long id) {

        return pollApi.getPost(id, getPollQueryParams())
                .map(DataResponse::getData)
                .map(PostMapper::fromDto);
    }

    @NonNull
    public static Map<String, String> getPollQueryParams() {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put(INCLUDE, INCLUDE_DATA);
        queryParams.put(EXCLUDE, EXCLUDE_DATA);

        return queryParams;
    }
}
