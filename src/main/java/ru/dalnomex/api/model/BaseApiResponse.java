/*
 * Holds the code, message, server time and additional fields that Gson fills from a server reply,
 * and turns the last two into simpler values when read. getServerTime converts the timestamp
 * string to Unix seconds, and getAdditional reduces a string, array or list to one string. equals,
 * hashCode and toString all go through these getters, so two responses compare by parsed seconds
 * and by the reduced additional string, not by the raw fields.
 */
package ru.dalnomex.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Base class to handle common server response fields
 */
public class BaseApiResponse {

	@SerializedName("code")
	private int mCode;
	public int getCode() {
		return mCode;
	}
	public void setCode(final int pCode) {
		mCode = pCode;
	}

	@SerializedName("message")
	private String mMessage;
	public String getMessage() {
		return mMessage;
	}
	public void setMessage(final String pMessage) {
		mMessage = pMessage;
	}

	@SerializedName("server_time")
	private String mServerTime;
	public void setServerTime(final String pServerTime) {
		mServerTime = pServerTime;
	}
	/**
	 * Returns 0 both when no time was received and when it fails to parse, so callers cannot tell
	 * the two cases apart.
	 */
	public int getServerTime() {
		int serverUnixTime = 0;

		if (mServerTime != null) {
			// A new formatter is built on each call; SimpleDateFormat keeps mutable state and must
			// not be shared between threads.
			SimpleDateFormat serverTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			Date serverDate;
			try {
				// The Z pattern accepts offsets like +0300 but not +03:00, so the last colon is
				// cut out: a value ending in +03:00 becomes one ending in +0300. A string with no
				// colon gives index -1, substring throws, and the catch returns 0.
				int idxLastColon = mServerTime.lastIndexOf(":");
				String preparedServerTime = mServerTime.substring(0, idxLastColon);
				preparedServerTime += mServerTime.substring(idxLastColon+1);
				serverDate = serverTimeFormat.parse(preparedServerTime);
			} catch (Exception e) {
				e.printStackTrace();
				return serverUnixTime;
			}

			// Milliseconds are divided down to seconds and narrowed to int.
			serverUnixTime = (int) (serverDate.getTime() / 1000);
		}

		return serverUnixTime;
	}
	public String getServerTimeAsString() { return mServerTime; }

	@SerializedName("additional")
	private Object mAdditional;
	/**
	 * Returns a plain string as is, the first non-empty entry of a String array or of the list that
	 * Gson reads a JSON array into, and null for any other type or null.
	 */
	public String getAdditional() {
		if (mAdditional instanceof String[]) {
			return getFirstNotEmpty((String[]) mAdditional);
		} else if (mAdditional instanceof List) {
			// Gson reads a JSON array into a List, so it is copied into a String array to reuse
			// the same search.
			return getFirstNotEmpty(((List<?>) mAdditional).toArray(new String[0]));
		} else if (mAdditional instanceof String) {
			return (String) mAdditional;
		} else {
			return null;
		}
	}

	/**
	 * Skips null and empty entries and returns the first other one; returns null for a null or
	 * empty array, or when every entry is empty.
	 */
	private String getFirstNotEmpty(String[] array) {
		if (array == null || array.length == 0) {
			return null;
		}

		for (String element : array) {
			if (!TextUtils.isEmpty(element)) return element;
		}

		return null;
	}

	/**
	 * Only a String can be set here, so getAdditional then returns it unchanged.
	 */
	public void setAdditional(final String pAdditional) {
		mAdditional = pAdditional;
	}

	public String toString() {
		return "BaseApiResponse(code=" + this.getCode() + ", message="
				+ this.getMessage() + ", serverTime=" + this.getServerTime()
				+ ", additional=" + this.getAdditional() + ")";
	}

	public boolean canEqual(final Object other) {
		return other instanceof BaseApiResponse;
	}

	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof BaseApiResponse))
			return false;
		final BaseApiResponse other = (BaseApiResponse) o;
		// Asking the other object's canEqual keeps equality symmetric when a subclass narrows it.
		if (!other.canEqual(this))
			return false;
		if (this.getCode() != other.getCode())
			return false;
		final Object this$mMessage = this.getMessage();
		final Object other$mMessage = other.getMessage();
		if (this$mMessage == null ? other$mMessage != null : !this$mMessage.equals(other$mMessage))
			return false;
		if (this.getServerTime() != other.getServerTime())
			return false;
		final Object this$mAdditional = this.getAdditional();
		final Object other$mAdditional = other.getAdditional();
		if (this$mAdditional == null ? other$mAdditional != null : !this$mAdditional.equals(other$mAdditional))
			return false;
		return true;
	}

	/**
	 * Uses the same derived values as equals, so objects that are equal also hash alike.
	 */
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getCode();
		final Object $mMessage = this.getMessage();
		result = result * PRIME + ($mMessage == null ? 0 : $mMessage.hashCode());
		result = result * PRIME + this.getServerTime();
		final Object $mAdditional = this.getAdditional();
		result = result * PRIME + ($mAdditional == null ? 0 : $mAdditional.hashCode());
		return result;
	}
}
