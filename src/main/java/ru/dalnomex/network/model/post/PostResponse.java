/*
 * Response wrapper that puts the JSON "data" object into a PostDto, beside the fields inherited
 * from BaseApiResponse.
 */
package ru.dalnomex.network.model.post;

import com.google.gson.annotations.SerializedName;

import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.model.BaseApiResponse;

public class PostResponse extends BaseApiResponse {

    /**
     * Filled by Gson from the "data" key; null if the response has no such key.
     */
    @SerializedName("data")
    private PostDto mData;

    public PostDto getData() {
        return mData;
    }

    public void setData(PostDto data) {
        mData = data;
    }
}
