/*
 * Loads a company's post feed from CompanyApi for the alias set through setAlias and caches it
 * under FeedType.COMPANY, using the alias hash as the filter id. It can also fetch a company's
 * display name.
 */
package ru.dalnomex.manager.feed;

import java.util.Map;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.network.CompanyApi;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.network.dto.CompanyInfoDto;
import ru.dalnomex.network.model.DataResponse;

import rx.Observable;

public class CompanyFeedManager extends BaseFeedManager {

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String alias;
    private CompanyApi companyApi;

    public CompanyFeedManager(PostDAO postDAO, PostApi postApi, CompanyApi companyApi) {
        super(postDAO, postApi);
        this.companyApi = companyApi;
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(final int page, final Map<String, String> defaultQueryMap) {
        // setAlias must be called before loading, because both this request and getPostFilter read
        // alias; page 1 is saved as the first page.
        return load(companyApi.getCompanyFeed(alias, page, defaultQueryMap))
            .flatMap(p -> save(p, page, (page == FIRST_PAGE)));
    }

    @Override
    protected FeedType getFeedType() {
        return FeedType.COMPANY;
    }

    @Override
    protected int getPostFilter() {
        return this.alias.hashCode();
    }

    public Observable<String> getCompanyName(String alias) {
        // Uses its own alias argument rather than the field, and emits the name taken from the
        // response data.
        return companyApi.getCompanyInfo(alias)
            .map(DataResponse::getData)
            .map(CompanyInfoDto::getName);
    }
}
