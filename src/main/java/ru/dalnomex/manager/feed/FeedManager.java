/*
 * Declares the feed manager contract, the paging and query constants shared by its
 * implementations, and PostsLoadResult, the mutable result passed between network, cache and
 * callers.
 */
package ru.dalnomex.manager.feed;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import ru.dalnomex.model.Post;

import rx.Observable;

public interface FeedManager {

    int FIRST_PAGE = 1;

    String INCLUDE = "text_html";
    String EXCLUDE_WITHOUT_FLOW = "preview_html,first_img,text_cut,polls";
    String EXCLUDE_WITH_FLOW = "preview_html,first_img,text_cut,polls,flow";
    int PER_PAGE = 30;

    Observable<PostsLoadResult> get(int page);

    Observable<List<Long>> getPostIds();

    Observable<List<Long>> loadMore();

    Observable<PostsLoadResult> get(Post from, Post until, boolean first);

    /**
     * Lombok generates accessors, equals, hashCode and toString for these fields. error carries a
     * fallback failure, and search marks the result of an empty search query.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    class PostsLoadResult {
        List<Post> posts;
        boolean lastPage = false;
        Throwable error;
        boolean search;

        public PostsLoadResult(List<Post> posts, boolean lastPage) {
            this.posts = posts;
            this.lastPage = lastPage;
        }
    }
}
