package ru.dalnomex.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response class for Version Api Service
 * 
 */
public class VersionResponse {
	
	/**
	 * Information from <b> version </b> field
	 */
	@SerializedName("version")
	private float mVersion;
	
	/**
	 * Gives 0 when the version field is absent.
	 */
	public float getVersion() {
		return mVersion;
	}

}
