/*
 * Fetches hub listings from one of two back ends and maps the replies to app models.
 * VersionManager is asked on each call whether flows are available; if so, category lists and
 * per-category hub pages come from FlowApi, otherwise from HubApi. Both category DTO kinds are
 * flattened into HubCategoryFlowInfo, so callers see one shape either way. Subscribe and
 * unsubscribe replies end either as completion or as an AppError.
 */
package ru.dalnomex.manager;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.Data;
import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.mapper.HubMapper;
import ru.dalnomex.model.Hub;
import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.HubApi;
import ru.dalnomex.network.dto.FlowDto;
import ru.dalnomex.network.dto.HubCategoryDto;
import ru.dalnomex.network.dto.HubDto;
import ru.dalnomex.network.dto.SimpleDto;
import ru.dalnomex.network.model.DataResponse;
import ru.dalnomex.network.model.NextPage;
import ru.dalnomex.utils.error.AppError;

import rx.Observable;

public class HubManager {

    private HubApi hubApi;
    private FlowApi flowApi;
    private VersionManager versionManager;

    @Inject
    public HubManager(HubApi hubApi, FlowApi flowApi, VersionManager versionManager) {
        this.hubApi = hubApi;
        this.flowApi = flowApi;
        this.versionManager = versionManager;
    }

    /**
     * The mode is read when this method runs, not on subscription, so a kept Observable stays on
     * the back end chosen then.
     */
    public Observable<List<HubCategoryFlowInfo>> getCategoriesList() {
        if (isFlow()) {
            return flowApi.getFlows()
                    .map(DataResponse::getData)
                    .map(this::mapFromFlow);
        }
        return hubApi.getHubCategories()
                .map(DataResponse::getData)
                .map(this::mapFromHubCategory);
    }

    public Observable<HubsLoadResult> loadHubs(String flowOrCategoryAlias, int pageNumber) {

        Observable<DataResponse<List<HubDto>>> observable;

        // An empty alias fetches all hubs from HubApi whatever the mode; only a non-empty alias is
        // routed by isFlow.
        if (Strings.isEmpty(flowOrCategoryAlias)) {
            observable = hubApi.getAllHubs(pageNumber);
        } else {
            if (isFlow()) {
                observable = flowApi.getFlowHubs(flowOrCategoryAlias, pageNumber);
            } else {
                observable = hubApi.getHubsForCategory(flowOrCategoryAlias, pageNumber);
            }
        }

        return observable.map(response -> {
            List<Hub> hubs = HubMapper.fromDto(response.getData());
            // The next-page link from the response is kept beside the mapped hubs so the caller
            // can tell whether another page exists.
            return new HubsLoadResult(hubs, response.getNextLink());
        });
    }

    public Observable<Void> subscribeToHub(String hubAlias) {
        return hubApi.subscribeToHub(hubAlias)
                .flatMap(this::processSubscribeUnsubscribe);
    }

    public Observable<Void> unsubscribeFromHub(String hubAlias) {
        return hubApi.unsubscribeFromHub(hubAlias)
                .flatMap(this::processSubscribeUnsubscribe);
    }

    public Observable<Hub> loadInfo(String hubAlias) {
        return hubApi.getHubInfo(hubAlias)
                .map(DataResponse::getData)
                .map(HubMapper::fromDto);
    }

    public boolean isFlow() {
        return versionManager.areFlowsAvailable();
    }

    /**
     * Shared by subscribe and unsubscribe: an ok reply becomes one null item followed by
     * completion, and any other reply fails with a SERVER AppError built from getAdditional().
     */
    private Observable<Void> processSubscribeUnsubscribe(SimpleDto responseDto) {
        if (responseDto.isOk()) {
            return Observable.just(null);
        } else {
            return Observable.error(new AppError(AppError.Kind.SERVER, responseDto.getAdditional()));
        }
    }

    @NonNull
    private List<HubCategoryFlowInfo> mapFromFlow(List<FlowDto> flowDtos) {
        // Returns an empty list, never null, when Collections2 reports no DTOs, which keeps the
        // @NonNull promise; a flow's name becomes the title.
        List<HubCategoryFlowInfo> data = new ArrayList<>();

        if (!Collections2.isListEmpty(flowDtos)) {
            for (FlowDto flowDto : flowDtos) {
                String title = flowDto.getName();
                String alias = flowDto.getAlias();
                int count = flowDto.getHubsCount();

                data.add(new HubCategoryFlowInfo(title, alias, count));
            }
        }
        return data;
    }

    @NonNull
    private List<HubCategoryFlowInfo> mapFromHubCategory(List<HubCategoryDto> hubCategoryDtos) {
        // Same as mapFromFlow, except that the title comes from the category's title field.
        List<HubCategoryFlowInfo> data = new ArrayList<>();

        if (!Collections2.isListEmpty(hubCategoryDtos)) {
            for (HubCategoryDto categoryDto : hubCategoryDtos) {
                String title = categoryDto.getTitle();
                String alias = categoryDto.getAlias();
                int count = categoryDto.getHubsCount();

                data.add(new HubCategoryFlowInfo(title, alias, count));
            }
        }
        return data;
    }

    /**
     * Inner, not static, so each instance belongs to an enclosing HubManager.
     */
    @Data
    @AllArgsConstructor
    public class HubsLoadResult {

        List<Hub> hubs;
        NextPage nextPage;
    }

    /**
     * One row for either a flow or a hub category: its title, its alias and its number of hubs.
     */
    @Data
    @AllArgsConstructor
    public class HubCategoryFlowInfo {

        String title;
        String alias;
        int count;
    }
}
