/*
 * Wraps the list of flows from an API response on top of the shared BaseApiResponse fields; the m
 * prefix setting makes Lombok name the accessors getData and setData.
 */
package ru.dalnomex.api.model.flow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;
import ru.dalnomex.api.model.BaseApiResponse;

@Accessors(prefix = "m")
public class FlowsResponse extends BaseApiResponse {
    @SerializedName("data")
    @Getter
    @Setter
    private List<FlowData> mData;

    @Override
    public String toString() {
        return "FlowsResponse [mData=" + mData + ", BaseApiResponse=" + super.toString() + "]";
    }
}
