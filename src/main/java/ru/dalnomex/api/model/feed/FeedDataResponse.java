/*
 * Holds one page of a post feed as delivered in JSON and lets it be passed between Android
 * components. Gson fills the annotated fields from the response. The Parcel constructor and
 * writeToParcel copy the same seven fields in one fixed order, and the two must stay in step
 * because a Parcel carries no field names.
 */
package ru.dalnomex.api.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import ru.dalnomex.api.model.BaseApiResponse;
import ru.dalnomex.api.model.PageData;
import ru.dalnomex.api.model.post.PostData;

@Data
@NoArgsConstructor
public class FeedDataResponse extends BaseApiResponse implements Serializable, Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the Parcel constructor.
     */
    public static final Creator<FeedDataResponse> CREATOR = new Creator<FeedDataResponse>() {
        @Override
        public FeedDataResponse createFromParcel(Parcel in) {
            return new FeedDataResponse(in);
        }

        @Override
        public FeedDataResponse[] newArray(int size) {
            return new FeedDataResponse[size];
        }
    };
    @SerializedName("pages")
    private int pages;
    @SerializedName("next_page")
    private PageData nextPageData;
    @SerializedName("data")
    private List<PostData> data;
    @SerializedName("subscribed_hublist")
    private int subscribedHublist;
    @SerializedName("have_new")
    private int haveNew;
    /**
     * These two fields have no SerializedName, so Gson matches them by their field names.
     */
    private String since;
    private String until;
    private static final long serialVersionUID = 8807984509326328909L;

    /**
     * Lombok's generated equals consults canEqual, so an instance compares equal only to objects
     * that are FeedDataResponse instances.
     */
    @Override
    public boolean canEqual(Object other) {
        return other instanceof FeedDataResponse;
    }

    public FeedDataResponse(Parcel in) {
        pages = in.readInt();
        nextPageData = in.readParcelable(PageData.class.getClassLoader());
        // The list is read with PostData's class loader so its elements can be unmarshalled,
        // matching the writeList call below.
        data = in.readArrayList(PostData.class.getClassLoader());
        subscribedHublist = in.readInt();
        haveNew = in.readInt();
        since = in.readString();
        until = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pages);
        dest.writeParcelable(nextPageData, 0);
        dest.writeList(data);
        dest.writeInt(subscribedHublist);
        dest.writeInt(haveNew);
        dest.writeString(since);
        dest.writeString(until);
    }
}
