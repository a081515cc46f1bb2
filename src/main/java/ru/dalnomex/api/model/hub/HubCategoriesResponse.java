/*
 * Carries the list of hub categories from an API response alongside the BaseApiResponse fields,
 * and toString appends the parent's text to show both.
 */
package ru.dalnomex.api.model.hub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;
import ru.dalnomex.api.model.BaseApiResponse;

@Accessors(prefix = "m")
public class HubCategoriesResponse extends BaseApiResponse {
    @SerializedName("data")
    @Getter
    @Setter
    private List<HubCategoryData> mData;

    @Override
    public String toString() {
        return "HubCategoriesResponse [mData=" + mData + ", BaseApiResponse=" + super.toString() + "]";
    }
}
