/*
 * Holds one post: Gson fills the fields from the JSON keys named in the @SerializedName
 * annotations, and the object can then be passed between Android components through a Parcel or
 * stored with Java serialization. writeToParcel and the Parcel constructor are a pair that must
 * stay in lockstep, writing and reading the same fields in the same order and with the same
 * widths. CREATOR is how Android rebuilds instances. Equality and hashing depend on the id alone,
 * so two copies of a post with different counters or text still compare equal.
 */
package ru.dalnomex.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.dalnomex.api.model.flow.FlowData;
import ru.dalnomex.api.model.hub.HubData;
import ru.dalnomex.api.model.user.AuthorData;

@Getter
@Setter
public class PostData implements Parcelable, Serializable {
    /**
     * Pins the stream version for Java serialization instead of letting it be computed from the
     * shape of the class.
     */
    private static final long serialVersionUID = -391298498512692471L;

    @SerializedName("id") private long id;
    @SerializedName("time_published") private String timePublished;
    @SerializedName("comments_count") private int commentsCount;
    @SerializedName("is_habred") private boolean habred;
    @SerializedName("is_interesting") private boolean interesting;
    /**
     * Boxed, like vote, so a missing or null JSON value stays null rather than becoming 0; the
     * parcel code carries that null explicitly.
     */
    @SerializedName("score") private Integer score;
    @SerializedName("votes_count") private int votesCount;
    @SerializedName("favorites_count") private int favoritesCount;
    @SerializedName("tags_string") private String tagsString;
    @SerializedName("has_polls") private boolean hasPolls;
    @SerializedName("title") private String title;
    @SerializedName("preview_html") private String previewHtml;
    @SerializedName("text_cut") private String textCut;
    @SerializedName("text_html") private String textHtml;
    @SerializedName("hubs") private List<HubData> hubs;
    @SerializedName("is_recovery_mode") private boolean recoveryMode;
    @SerializedName("author") private AuthorData author;
    @SerializedName("url") private String url;
    @SerializedName("vote") private Integer vote;
    @SerializedName("is_favorite") private boolean favorite;
    @SerializedName("is_can_vote") private boolean canVote;
    @SerializedName("post_type") private int postType;
    @SerializedName("post_type_str") private String postTypeStr;
    @SerializedName("is_tutorial") private boolean tutorial;
    @SerializedName("reading_count") private int readingCount;
    @SerializedName("polls") private List<PollData> polls;
    @SerializedName("time_favorited") private String timeFavorited;
    @SerializedName("time_interesting") private String timeInteresting;
    @SerializedName("flow") private FlowData flowData;
    /**
     * Neither written to nor read from the parcel, so a PostData rebuilt from a Parcel has null
     * metaData.
     */
    @SerializedName("metadata") private MetaData metaData;

    public PostData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a read on one side without the other shifts every later value.
     */
    public PostData(Parcel in) {
        id = in.readLong();
        timePublished = in.readString();
        commentsCount = in.readInt();
        habred = in.readByte() > 0;
        interesting = in.readByte() > 0;
        // A leading int tells whether a score follows: 0 leaves score null, and any other value
        // means the next int is the score. For example, flag 1 then 42 gives a score of 42.
        int scoreNotNull = in.readInt();
        if (scoreNotNull > 0)
            score = in.readInt();
        votesCount = in.readInt();
        favoritesCount = in.readInt();
        tagsString = in.readString();
        hasPolls = in.readByte() > 0;
        title = in.readString();
        previewHtml = in.readString();
        textCut = in.readString();
        textHtml = in.readString();
        // Reading into a fresh list means hubs is never null after unparceling; a null list,
        // written as a count of -1, comes back empty.
        hubs = new ArrayList<>();
        in.readTypedList(hubs, HubData.CREATOR);
        // Booleans are not all encoded alike: this one, favorite and tutorial use a full int,
        // while the others use a byte. The read width must match the write width.
        recoveryMode = in.readInt() == 1;
        // Nested parcelables need their class loader so the right type can be created; a null
        // author written with writeParcelable reads back as null.
        author = in.readParcelable(AuthorData.class.getClassLoader());
        url = in.readString();
        int voteNotNull = in.readInt();
        if (voteNotNull > 0)
            vote = in.readInt();
        favorite = in.readInt() == 1;
        canVote = in.readByte() > 0;
        postType = in.readInt();
        postTypeStr = in.readString();
        tutorial = in.readInt() == 1;
        readingCount = in.readInt();
        polls = new ArrayList<>();
        in.readTypedList(polls, PollData.CREATOR);
        timeFavorited = in.readString();
        timeInteresting = in.readString();
        flowData = in.readParcelable(FlowData.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "PostData(id=" + getId() + ", timePublished=" + getTimePublished() + ", commentsCount="
                + getCommentsCount() + ", habred=" + isHabred() + ", interesting=" + isInteresting() + ", score="
                + getScore() + ", votesCount=" + getVotesCount() + ", favoritesCount=" + getFavoritesCount()
                + ", tagsString=" + getTagsString() + ", hasPolls=" + isHasPolls() + ", title=" + getTitle()
                + ", previewHtml=" + getPreviewHtml() + ", textCut=" + getTextCut() + ", hubs=" + getHubs()
                + ", recoveryMode=" + isRecoveryMode() + ", textHtml=" + getTextHtml() + ", author=" + getAuthor()
                + ", url=" + getUrl() + ", vote=" + getVote() + ", favorite=" + isFavorite() + ", canVote="
                + isCanVote() + ", postType=" + getPostType() + ", postTypeStr=" + getPostTypeStr() + ", tutorial="
                + isTutorial() + ", readingCount=" + getReadingCount() + ", timeFavorited=" + getTimeFavorited()
                + ", timeInteresting=" + getTimeInteresting() + ", polls=" + getPolls() + ", flowData=" + getFlowData()
                + ", metaData=" + getMetaData() + ")";
    }

    public boolean canEqual(Object other) {
        return other instanceof PostData;
    }

    // Posts are considered equal when their ids match
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof PostData))
            return false;
        PostData other = (PostData) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality and keep equals symmetric.
        if (!other.canEqual(this))
            return false;
        return getId() == other.getId();
    }

    @Override
    public int hashCode() {
        long id = getId();
        // Folds the 64-bit id into 32 bits by xoring its halves, then adds 59. Id 5 gives 5 + 59 =
        // 64, and id 4294967297 (high and low halves both 1) gives 0 + 59 = 59.
        return (int) (id >>> 32 ^ id) + 59;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(timePublished);
        dest.writeInt(commentsCount);
        dest.writeByte((byte) (habred ? 1 : 0));
        dest.writeByte((byte) (interesting ? 1 : 0));
        // The presence flag goes before the optional value, and the constructor reads it back with
        // the same test.
        dest.writeInt((score == null ? 0 : 1));
        if (score != null)
            dest.writeInt(score);
        dest.writeInt(votesCount);
        dest.writeInt(favoritesCount);
        dest.writeString(tagsString);
        dest.writeByte((byte) (hasPolls ? 1 : 0));
        dest.writeString(title);
        dest.writeString(previewHtml);
        dest.writeString(textCut);
        dest.writeString(textHtml);
        dest.writeTypedList(hubs);
        dest.writeInt(recoveryMode ? 1 : 0);
        dest.writeParcelable(author, flags);
        dest.writeString(url);
        dest.writeInt((vote == null ? 0 : 1));
        if (vote != null)
            dest.writeInt(vote);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeByte((byte) (canVote ? 1 : 0));
        dest.writeInt(postType);
        dest.writeString(postTypeStr);
        dest.writeInt(tutorial ? 1 : 0);
        dest.writeInt(readingCount);
        dest.writeTypedList(polls);
        dest.writeString(timeFavorited);
        dest.writeString(timeInteresting);
        dest.writeParcelable(flowData, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by its exact name when rebuilding PostData from a
     * Parcel.
     */
    public static final Parcelable.Creator<PostData> CREATOR = new Parcelable.Creator<PostData>() {

        @Override
        public PostData createFromParcel(Parcel source) {
            return new PostData(source);
        }

        @Override
        public PostData[] newArray(int size) {
            return new PostData[size];
        }

    };
}
