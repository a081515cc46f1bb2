/*
 * Turns hub category DTOs into HubCategory models, copying alias, hub count, title and URL; there
 * is no Realm form here.
 */
package ru.dalnomex.mapper;

import java.util.ArrayList;
import java.util.List;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.model.HubCategory;
import ru.dalnomex.network.dto.HubCategoryDto;

public class HubCategoryMapper {

    /**
     * Returns a new list, empty when the input is empty, so callers never receive null.
     */
    public static List<HubCategory> fromDto(List<HubCategoryDto> hubCategoryDtoList) {
        List<HubCategory> hubCategoryList = new ArrayList<>();
        if (Collections2.isListEmpty(hubCategoryDtoList)) {
            return hubCategoryList;
        }

        for (HubCategoryDto dto : hubCategoryDtoList) {
            hubCategoryList.add(fromDto(dto));
        }

        return hubCategoryList;
    }

    /**
     * Expects a non-null DTO; a null element in the list would fail here.
     */
    public static HubCategory fromDto(HubCategoryDto dto) {
        HubCategory hubCategory = new HubCategory();
        hubCategory.setAlias(dto.getAlias());
        hubCategory.setHubsCount(dto.getHubsCount());
        hubCategory.setTitle(dto.getTitle());
        hubCategory.setUrl(dto.getUrl());

        return hubCategory;
    }
}
