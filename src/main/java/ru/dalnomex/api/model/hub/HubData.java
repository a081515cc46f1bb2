/*
 * Describes a hub with its post and subscriber counts, rating, texts and three flags, mapped from
 * JSON by Gson and made parcelable. Lombok's Data supplies accessors, equals, hashCode and
 * toString. The Parcel constructor and writeToParcel share one field order: two ints, a flag, a
 * float, four strings, then two flags.
 */
package ru.dalnomex.api.model.hub;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class HubData implements Serializable, Parcelable {

    @SerializedName("count_posts")
    private int countPosts;
    @SerializedName("count_subscribers")
    private int countSubscribers;
    @SerializedName("is_profiled")
    private boolean profiled;
    @SerializedName("rating")
    private float rating;
    @SerializedName("alias")
    private String alias;
    @SerializedName("title")
    private String title;
    @SerializedName("tags_string")
    private String tagsString;
    @SerializedName("about")
    private String about;
    @SerializedName("is_membership")
    private boolean membership;
    @SerializedName("is_company")
    private boolean company;

    /**
     * Lombok's equals calls this, so a HubData compares equal only to objects that are HubData
     * instances.
     */
    public boolean canEqual(Object other) {
        return other instanceof HubData;
    }

    public HubData(Parcel in) {
        countPosts = in.readInt();
        countSubscribers = in.readInt();
        // Flags travel as ints because writeToParcel writes them as 1 or 0; a true profiled is
        // written as 1 and read back as 1 == 1, which is true.
        profiled = in.readInt() == 1;
        rating = in.readFloat();
        alias = in.readString();
        title = in.readString();
        tagsString = in.readString();
        about = in.readString();
        membership = in.readInt() == 1;
        company = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(countPosts);
        dest.writeInt(countSubscribers);
        dest.writeInt(profiled ? 1 : 0);
        dest.writeFloat(rating);
        dest.writeString(alias);
        dest.writeString(title);
        dest.writeString(tagsString);
        dest.writeString(about);
        dest.writeInt(membership ? 1 : 0);
        dest.writeInt(company ? 1 : 0);
    }

    /**
     * Android uses this to rebuild HubData from a Parcel or to size arrays of it.
     */
    public static final Parcelable.Creator<HubData> CREATOR = new Parcelable.Creator<HubData>() {
        @Override
        public HubData createFromParcel(Parcel in) {
            return new HubData(in);
        }

        @Override
        public HubData[] newArray(int size) {
            return new HubData[size];
        }
    };

    private static final long serialVersionUID = -7749440670944428069L;
}
