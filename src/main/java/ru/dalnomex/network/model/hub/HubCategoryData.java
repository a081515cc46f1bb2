/*
 * Describes one hub category (title, alias, total count, new-item count), read from JSON by Gson
 * and passable as a Parcel or through Java serialization.
 */
package ru.dalnomex.network.model.hub;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Lombok strips the m prefix, so the accessors are getTitle, setAlias and so on, which the Parcel
 * constructor relies on.
 */
@Accessors(prefix = "m")
public class HubCategoryData implements Parcelable, Serializable {

	/**
	 * Pinned so that serialized instances stay readable after compatible class changes.
	 */
	private static final long serialVersionUID = -2767483347036182028L;

	@Getter
	@Setter
	@SerializedName("title")
	private String mTitle;

	@Getter
	@Setter
	@SerializedName("alias")
	private String mAlias;

	@Getter
	@Setter
	@SerializedName("count")
	private int mCount;

	@Getter
	@Setter
	@SerializedName("have_new")
	private int mHaveNewCount;

	public HubCategoryData() {
	}

	/**
	 * Must read in writeToParcel's order: two strings, then two ints; swapping count and new count
	 * would silently exchange their values.
	 */
	public HubCategoryData(Parcel in) {
		setTitle(in.readString());
		setAlias(in.readString());
		setCount(in.readInt());
		setHaveNewCount(in.readInt());
	}

	@Override
	public String toString() {
		return "HubCategoryData [mTitle=" + mTitle + ", mAlias=" + mAlias + ", mCount=" + mCount + ", mHaveNewCount="
				+ mHaveNewCount + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTitle);
		dest.writeString(mAlias);
		dest.writeInt(mCount);
		dest.writeInt(mHaveNewCount);
	}

	public static final Creator<HubCategoryData> CREATOR = new Creator<HubCategoryData>() {
		@Override
		public HubCategoryData createFromParcel(Parcel in) {
			return new HubCategoryData(in);
		}

		@Override
		public HubCategoryData[] newArray(int size) {
			return new HubCategoryData[size];
		}
	};

}
