/*
 * Carries one page of feed posts parsed from JSON by Gson, and lets the whole page pass between
 * Android components as a Parcel. Lombok supplies the accessors, equals and toString. The Parcel
 * constructor and writeToParcel must keep the same field order, and Android uses the static
 * CREATOR to rebuild instances.
 */
package ru.dalnomex.network.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.model.BaseApiResponse;
import ru.dalnomex.network.model.PageData;

/**
 * DTO для парсинга ответа сервера фида
 *
 */
@Data
@NoArgsConstructor
public class FeedDataResponse extends BaseApiResponse implements Serializable, Parcelable {

    @SerializedName("pages")
    private int pages;

    @SerializedName("next_page")
    private PageData nextPageData;

    @SerializedName("data")
    private List<PostDto> data;

    @SerializedName("subscribed_hublist")
    private int subscribedHublist;

    @SerializedName("have_new")
    private int haveNew;

    private String since;

    private String until;

    /**
     * Reads fields in exactly the order writeToParcel writes them: pages, next page, post list,
     * subscribed count, new count, since, until. A change on one side must be mirrored on the
     * other.
     */
    public FeedDataResponse(Parcel in) {
        pages = in.readInt();
        nextPageData = in.readParcelable(PageData.class.getClassLoader());
        data = in.readArrayList(PostDto.class.getClassLoader());
        subscribedHublist = in.readInt();
        haveNew = in.readInt();
        since = in.readString();
        until = in.readString();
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

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

}
