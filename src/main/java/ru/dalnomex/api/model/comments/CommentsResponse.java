/*
 * Wraps a page of comments: the base reply fields, the list read from data and the integer last.
 * The list stays null if the reply has no data key.
 */
package ru.dalnomex.api.model.comments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.dalnomex.api.model.BaseApiResponse;

public class CommentsResponse extends BaseApiResponse {

	@SerializedName("last")
	private int mLast;
	public int getLast() {
		return mLast;
	}
	public void setLast(int pLast) {
		mLast = pLast;
	}
	
	@SerializedName("data")
	private List<CommentData> mData;
	public List<CommentData> getData() {
		return mData;
	}
	public void setData(List<CommentData> pData) {
		mData = pData;
	}

	public String toString() {
		return "CommentsResponse [mLast=" + mLast + ", mData="
				+ mData + ", BaseApiResponse=" + super.toString() + "]";
	}
}
