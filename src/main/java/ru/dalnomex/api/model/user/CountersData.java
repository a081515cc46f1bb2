/*
 * Holds four activity counts for an author, which travel nested inside AuthorData by Parcel or
 * Java serialization. The Parcel constructor reads the four ints in the same order writeToParcel
 * writes them, and Lombok's @Data supplies accessors, equals and hashCode.
 */
package ru.dalnomex.api.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class CountersData implements Serializable, Parcelable {

    private static final long serialVersionUID = -1829187104179589613L;

    @SerializedName("posts")
    private int posts;

    @SerializedName("comments")
    private int comments;

    @SerializedName("followed")
    private int followed;

    @SerializedName("followers")
    private int followers;

    public CountersData() {
    }

    /**
     * The read order must match writeToParcel exactly; swapping two reads would silently exchange,
     * for example, followed and followers.
     */
    public CountersData(Parcel in) {
        posts = in.readInt();
        comments = in.readInt();
        followed = in.readInt();
        followers = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(posts);
        dest.writeInt(comments);
        dest.writeInt(followed);
        dest.writeInt(followers);
    }

    public static final Creator<CountersData> CREATOR = new Creator<CountersData>() {
        public CountersData createFromParcel(Parcel in) {
            return new CountersData(in);
        }

        public CountersData[] newArray(int size) {
            return new CountersData[size];
        }
    };
}
