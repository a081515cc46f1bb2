/*
 * Wraps a single post under the JSON key data, next to the fields of BaseApiResponse; Gson fills
 * mData and getData returns it.
 */
package ru.dalnomex.api.model.post;

import com.google.gson.annotations.SerializedName;

import ru.dalnomex.api.model.BaseApiResponse;

public class PostResponse extends BaseApiResponse {
	@SerializedName(value = "data") private PostData mData;

	@Override
	public String toString() {
		return "PostResponse [mData=" + mData + "]";
	}

	public PostData getData() {
		return mData;
	}

	public void setData(PostData data) {
		mData = data;
	}
}
