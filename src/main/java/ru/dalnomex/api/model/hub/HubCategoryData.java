/*
 * Describes one hub category, with its title, alias, count and count of new items. Gson fills it
 * from JSON, and it is parcelable so it can be passed between Android components. The Parcel
 * constructor reads back exactly what writeToParcel wrote, two strings then two ints, so any new
 * field must be added at the same position in both.
 */
package ru.dalnomex.api.model.hub;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(prefix = "m")
public class HubCategoryData implements Parcelable, Serializable {

    /**
     * An explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's default one.
     */
    public HubCategoryData() {
    }

    @SerializedName("title")
    @Getter
    @Setter
    private String mTitle;
    @SerializedName("alias")
    @Getter
    @Setter
    private String mAlias;
    @SerializedName("count")
    @Getter
    @Setter
    private int mCount;
    @SerializedName("have_new")
    @Getter
    @Setter
    private int mHaveNewCount;

    public HubCategoryData(Parcel in) {
        // These setters come from Lombok with the m prefix stripped, so setTitle assigns mTitle.
        setTitle(in.readString());
        setAlias(in.readString());
        setCount(in.readInt());
        setHaveNewCount(in.readInt());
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

    private static final long serialVersionUID = -2767483347036182028L;
}
