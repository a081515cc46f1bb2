/*
 * Adds the server's ok flag to the base reply fields and prints it before them.
 */
package ru.dalnomex.api.model;

import com.google.gson.annotations.SerializedName;

public class SendDataResponse extends BaseApiResponse {
	@SerializedName("ok")
	private boolean mOk;

	public boolean isOk() {
		return mOk;
	}

	public void setOk(boolean pOk) {
		mOk = pOk;
	}

	public String toString() {
		return "SendDataResponse [mOk=" + mOk + ", BaseApiResponse="
				+ super.toString() + "]";
	}
}
