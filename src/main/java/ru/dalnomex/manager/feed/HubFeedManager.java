/*
 * Loads a hub's post feed from HubApi for the alias and type set through setAlias and setType,
 * caching it under FeedType.HUB with the alias hash as the filter id.
 */
package ru.dalnomex.manager.feed;

import java.util.Map;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.network.HubApi;
import ru.dalnomex.network.PostApi;

import rx.Observable;

public class HubFeedManager extends BaseFeedManager {
    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String alias;
    private HubApi hubApi;

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public HubFeedManager(PostDAO postDAO, PostApi postApi, HubApi hubApi) {
        super(postDAO, postApi);
        this.hubApi = hubApi;
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(final int page, final Map<String, String> defaultQueryMap) {
        // type is sent as last set, and is null if setType was never called; page 1 is saved as
        // the first page.
        return load(hubApi.getHubFeed(alias, type, page, defaultQueryMap))
            .flatMap(p -> save(p, page, (page == FIRST_PAGE)));
    }

    @Override
    protected FeedType getFeedType() {
        return FeedType.HUB;
    }

    @Override
    protected int getPostFilter() {
        return alias.hashCode();
    }

}
