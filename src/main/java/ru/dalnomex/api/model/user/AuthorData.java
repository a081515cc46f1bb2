/*
 * Holds an author's profile parsed from JSON by the Gson key names, and moves it between three
 * forms: an Android Parcel, a SQLite row keyed by the column names in Info, and Java
 * serialization. The Parcel constructor must read fields in the same order writeToParcel writes
 * them. The row form covers the scalar fields and portal only. geo and countersData travel through
 * Parcel and Serializable but have no table columns. The row id lives apart from the JSON data in
 * internalItemId, reached through getInternalId and setInternalId.
 */
package ru.dalnomex.api.model.user;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.pushtorefresh.bamboostorage.BambooStorableTypeMeta;
import com.pushtorefresh.bamboostorage.IBambooStorableItem;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import ru.dalnomex.Portal;

/**
 * Points the storage library at the author_data table and its _id column, both named in Info.
 */
@BambooStorableTypeMeta(contentPath = AuthorData.Info.TABLE_NAME,
        internalIdFieldName = AuthorData.Info.INTERNAL_ID)
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AuthorData implements Serializable, Parcelable,
        IBambooStorableItem {

    private static final long serialVersionUID = -4483351922307831036L;

    @Getter
    @Setter
    private long internalItemId = 0;

    @SerializedName("login")
    @Getter
    @Setter
    private String login;

    @SerializedName("time_registered")
    @Getter
    @Setter
    private String timeRegistered;

    @SerializedName("score")
    @Getter
    @Setter
    private float score;

    @SerializedName("fullname")
    @Getter
    @Setter
    private String fullName;

    @SerializedName("sex")
    @Getter
    @Setter
    private int sex;

    @SerializedName("rating")
    @Getter
    @Setter
    private float rating;

    @SerializedName("rating_position")
    @Getter
    @Setter
    private String ratingPosition;

    @SerializedName("vote")
    @Getter
    @Setter
    private int vote;

    @SerializedName("geo")
    @Getter
    @Setter
    private GeoData geo;

    @SerializedName("counters")
    @Getter
    @Setter
    private CountersData countersData;

    @SerializedName("avatar")
    @Getter
    @Setter
    private String avatar;

    @SerializedName("is_readonly")
    @Getter
    @Setter
    private boolean readOnly;

    @SerializedName("portal")
    @Getter
    @Setter
    private Portal portal;

    public AuthorData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * position in both, or every later value is read from the wrong slot.
     */
    public AuthorData(Parcel in) {
        login = in.readString();
        timeRegistered = in.readString();
        score = in.readFloat();
        fullName = in.readString();
        sex = in.readInt();
        rating = in.readFloat();
        ratingPosition = in.readString();
        vote = in.readInt();
        // The class loaders let the nested Parcelables be rebuilt; a null written by
        // writeParcelable comes back as null.
        geo = in.readParcelable(GeoData.class.getClassLoader());
        countersData = in.readParcelable(CountersData.class.getClassLoader());
        avatar = in.readString();
        // Any positive int counts as true, while writeToParcel only ever emits 1 or 0.
        readOnly = (in.readInt() > 0);
        portal = (Portal) in.readSerializable();
    }

    @Override
    @NonNull
    public ContentValues toContentValues(@NonNull Resources resources) {
        final ContentValues values = new ContentValues();

        values.put(Info.LOGIN, login);
        values.put(Info.TIME_REGISTERED, timeRegistered);
        values.put(Info.SCORE, score);
        values.put(Info.FULLNAME, fullName);
        values.put(Info.SEX, sex);
        values.put(Info.RATING, rating);
        values.put(Info.RATING_POSITION, ratingPosition);
        values.put(Info.VOTE, vote);
        values.put(Info.AVATAR, avatar);
        // The INTEGER column holds booleans as 1 or 0.
        values.put(Info.IS_READONLY, isReadOnly() ? 1 : 0);
        // Stores the enum by its position in Portal, so reordering or inserting Portal constants
        // changes which portal existing rows decode to.
        values.put(Info.PORTAL, portal.ordinal());

        return values;
    }

    @Override
    public void fillFromCursor(@NonNull Cursor cursor) {
        this.login = cursor.getString(cursor.getColumnIndex(Info.LOGIN));
        this.timeRegistered = cursor.getString(cursor
                .getColumnIndex(Info.TIME_REGISTERED));
        this.score = cursor.getFloat(cursor.getColumnIndex(Info.SCORE));
        this.fullName = cursor.getString(cursor.getColumnIndex(Info.FULLNAME));
        this.sex = cursor.getInt(cursor.getColumnIndex(Info.SEX));
        this.rating = cursor.getFloat(cursor.getColumnIndex(Info.RATING));
        this.ratingPosition = cursor.getString(cursor
                .getColumnIndex(Info.RATING_POSITION));
        this.vote = cursor.getInt(cursor.getColumnIndex(Info.VOTE));
        this.avatar = cursor.getString(cursor.getColumnIndex(Info.AVATAR));
        // Only exactly 1 reads as true, which matches what toContentValues writes.
        this.readOnly = cursor.getInt(cursor.getColumnIndex(Info.IS_READONLY)) == 1;
        // Turns the stored position back into a constant, e.g. a stored 1 gives
        // Portal.values()[1], the second declared constant; a number outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        this.portal = Portal.values()[cursor.getInt(cursor
                .getColumnIndex(Info.PORTAL))];
    }

    @Override
    public long getInternalId() {
        return this.internalItemId;
    }

    @Override
    public void setInternalId(long internalId) {
        this.internalItemId = internalId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login);
        dest.writeString(timeRegistered);
        dest.writeFloat(score);
        dest.writeString(fullName);
        dest.writeInt(sex);
        dest.writeFloat(rating);
        dest.writeString(ratingPosition);
        dest.writeInt(vote);
        // The nested objects are written with no flags and rebuilt by their own CREATORs on read.
        dest.writeParcelable(geo, 0);
        dest.writeParcelable(countersData, 0);
        dest.writeString(avatar);
        dest.writeInt(readOnly ? 1 : 0);
        // portal goes in as a Serializable, which Java writes by constant name, so unlike the
        // table row it does not depend on enum order.
        dest.writeSerializable(portal);
    }

    /**
     * Parcelable needs this to rebuild single instances and arrays; it hands off to the Parcel
     * constructor.
     */
    public static final Creator<AuthorData> CREATOR = new Creator<AuthorData>() {
        public AuthorData createFromParcel(Parcel in) {
            return new AuthorData(in);
        }

        public AuthorData[] newArray(int size) {
            return new AuthorData[size];
        }
    };

    /**
     * Column names shared by toContentValues, fillFromCursor and the DDL below, so renaming one
     * changes all three together.
     */
    public interface Info {

        String TABLE_NAME = "author_data";
        String INTERNAL_ID = "_id";
        String LOGIN = "login";
        String TIME_REGISTERED = "time_registered";
        String SCORE = "score";
        String FULLNAME = "fullname";
        String SEX = "sex";
        String RATING = "rating";
        String RATING_POSITION = "rating_position";
        String VOTE = "vote";
        String AVATAR = "avatar";
        String IS_READONLY = "is_readonly";
        String PORTAL = "portal";

        /**
         * Column types follow the writes: booleans and the portal ordinal as INTEGER, score and
         * rating as FLOAT, with no columns for geo or counters.
         */
        String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + INTERNAL_ID + " INTEGER PRIMARY KEY, " + LOGIN + " TEXT, "
                + TIME_REGISTERED + " TEXT, " + SCORE + " FLOAT, "
                + FULLNAME + " TEXT, " + SEX + " INTEGER, " + RATING
                + " FLOAT, " + RATING_POSITION + " TEXT, " + VOTE
                + " INTEGER, " + AVATAR + " TEXT, " + IS_READONLY
                + " INTEGER, " + PORTAL + " INTEGER);";

        /**
         * IF EXISTS lets the drop succeed even when the table was never created.
         */
        String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

}
