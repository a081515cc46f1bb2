/*
 * Maps a flow (name, alias, hub count and URL) between its DTO, model and Realm forms, with one
 * single-item method per direction and one list method for DTOs. Every single-item method maps
 * null input to null.
 */
package ru.dalnomex.mapper;

import java.util.ArrayList;
import java.util.List;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.model.Flow;
import ru.dalnomex.model.realm.RealmFlow;
import ru.dalnomex.network.dto.FlowDto;

public class FlowMapper {

    /**
     * Empty input gives null, not an empty list. Otherwise the result keeps the input order with
     * one entry per DTO, including a null entry for each null element.
     */
    public static List<Flow> fromDto(List<FlowDto> flowDtoList) {
        if (Collections2.isListEmpty(flowDtoList)) {
            return null;
        }

        List<Flow> flows = new ArrayList<>(flowDtoList.size());

        for (FlowDto flowDto : flowDtoList) {
            flows.add(fromDto(flowDto));
        }

        return flows;
    }

    public static Flow fromDto(FlowDto flowDto) {
        if (flowDto == null) {
            return null;
        }

        Flow flow = new Flow();

        flow.setName(flowDto.getName());
        flow.setAlias(flowDto.getAlias());
        flow.setHubsCount(flowDto.getHubsCount());
        flow.setUrl(flowDto.getUrl());

        return flow;
    }

    /**
     * Null stays null, which lets PostMapper pass a post with no flow straight through.
     */
    public static RealmFlow toRealm(Flow flow) {
        if (flow == null) {
            return null;
        }

        RealmFlow realmFlow = new RealmFlow();

        realmFlow.setName(flow.getName());
        realmFlow.setAlias(flow.getAlias());
        realmFlow.setHubsCount(flow.getHubsCount());
        realmFlow.setUrl(flow.getUrl());

        return realmFlow;
    }

    public static Flow fromRealm(RealmFlow realmFlow) {
        if (realmFlow == null) {
            return null;
        }

        Flow flow = new Flow();

        flow.setName(realmFlow.getName());
        flow.setAlias(realmFlow.getAlias());
        flow.setHubsCount(realmFlow.getHubsCount());
        flow.setUrl(realmFlow.getUrl());

        return flow;
    }

}
