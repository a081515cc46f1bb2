/*
 * Holds one page of a hub list, with the total page count and a reference to the next page, on top
 * of the BaseApiResponse fields.
 */
package ru.dalnomex.api.model.hub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;
import ru.dalnomex.api.model.BaseApiResponse;
import ru.dalnomex.api.model.PageData;

@Accessors(prefix = "m")
public class HubsResponse extends BaseApiResponse {
    @SerializedName("pages")
    @Getter
    @Setter
    private int mPages;
    /**
     * The JSON key here is next_link, not the next_page used by the feed response, yet it maps to
     * the same PageData type.
     */
    @SerializedName("next_link")
    @Getter
    @Setter
    private PageData mNextPage;
    @SerializedName("data")
    @Getter
    @Setter
    private List<HubData> mData;

    @Override
    public String toString() {
        return "HubsResponse [mPages=" + mPages + ", mNextPage=" + mNextPage + ", mData=" + mData + ", BaseApiResponse="
                + super.toString() + "]";
    }
}
