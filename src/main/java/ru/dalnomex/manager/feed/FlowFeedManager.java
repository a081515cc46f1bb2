/*
 * Loads a flow's hub feed from FlowApi for the alias and type set through setAlias and setType. It
 * caches the feed under FeedType.FLOW, with the alias hash as the filter id.
 */
package ru.dalnomex.manager.feed;

import java.util.Map;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.PostApi;

import rx.Observable;

public class FlowFeedManager extends BaseFeedManager {
    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String alias;
    private FlowApi flowApi;

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public FlowFeedManager(PostDAO postDAO, PostApi postApi, FlowApi flowApi) {
        super(postDAO, postApi);
        this.flowApi = flowApi;
        // Turns on flow mode, so every request also excludes the flow field from the response.
        setFlow(true);
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(final int page, final Map<String, String> defaultQueryMap) {
        // type is sent as last set; page 1 is saved as the first page.
        return load(flowApi.getFlowHubFeed(alias, type, page, defaultQueryMap))
            .flatMap(p -> save(p, page, (page == FIRST_PAGE)));
    }

    @Override
    protected FeedType getFeedType() {
        return FeedType.FLOW;
    }

    @Override
    protected int getPostFilter() {
        // alias must be set before loading or reading the cache.
        return alias.hashCode();
    }

}
