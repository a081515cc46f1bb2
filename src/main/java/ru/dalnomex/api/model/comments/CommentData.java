/*
 * Holds one comment as Gson reads it from the server and passes it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write fields in the same
 * order and types, with booleans as the ints 1 or 0. mIsNew is set at runtime but still travels in
 * the parcel, while mFormattedText does not. Equality and hashing depend only on the id, so two
 * copies of a comment with different scores or text count as the same.
 */
package ru.dalnomex.api.model.comments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.dalnomex.api.model.user.AuthorData;

public class CommentData implements Parcelable {
	
	@SerializedName("id")
	private long mId;

	@SerializedName("score")
	private int mScore;

	@SerializedName("time_published")
	private String mTimePublished;

	@SerializedName("message")
	private String mMessage;
	
	@SerializedName("parent_id")
	private long mParentId;
	
	@SerializedName("level")
	private int mLevel;
	
	@SerializedName("time_changed")
	private String mTimeChanged;
	
	@SerializedName("author")
	private AuthorData mAuthor;
	
	@SerializedName("avatar")
	private String mAvatar;

	@SerializedName("is_can_vote")
	private boolean mCanVote;
	
	/**
	 * Has no serialized name; it is set through setNew and kept across parceling.
	 */
	private boolean mIsNew;	

	public long getId() {
		return mId;
	}

	public void setId(long pId) {
		mId = pId;
	}

	public int getScore() {
		return mScore;
	}

	public void setScore(int pScore) {
		mScore = pScore;
	}

	public String getTimePublished() {
		return mTimePublished;
	}

	public void setTimePublished(String pTimePublished) {
		mTimePublished = pTimePublished;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String pMessage) {
		mMessage = pMessage;
	}

	public long getParentId() {
		return mParentId;
	}

	public void setParentId(long pParentId) {
		mParentId = pParentId;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int pLevel) {
		mLevel = pLevel;
	}

	public String getTimeChanged() {
		return mTimeChanged;
	}

	public void setTimeChanged(String pTimeChanged) {
		mTimeChanged = pTimeChanged;
	}

	public AuthorData getAuthor() {
		return mAuthor;
	}

	public void setAuthor(AuthorData pAuthor) {
		mAuthor = pAuthor;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public void setAvatar(String pAvatar) {
		mAvatar = pAvatar;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XOR of its high and low halves; for id 5 the result
		// is 31 + 5 = 36.
		result = prime * result + (int) (mId ^ (mId >>> 32));
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof CommentData))
			return false;
		CommentData other = (CommentData) obj;
		if (mId != other.mId)
			return false;
		return true;
	}

	public String toString() {
		return "CommentData [mId=" + mId + ", mScore=" + mScore
				+ ", mTimePublished=" + mTimePublished + ", mMessage="
				+ mMessage + ", mParentId=" + mParentId + ", mLevel=" + mLevel
				+ ", mTimeChanged=" + mTimeChanged + ", mAuthor=" + mAuthor
				+ ", mAvatar=" + mAvatar + "]";
	}

	/*
	 * This variables are populated in runtime
	 */
	private CharSequence mFormattedText;
	public CharSequence getFormattedText() {
		return mFormattedText;
	}

	public void setFormattedText(CharSequence pFormattedText) {
		mFormattedText = pFormattedText;
	}

	public CommentData() {}

	/**
	 * Reads in exactly the order writeToParcel writes; any field added to one side must be added
	 * at the same position in the other.
	 */
	public CommentData(Parcel in) {
		mId = in.readLong();
		mScore = in.readInt();
		mTimePublished = in.readString();
		mMessage = in.readString();
		mParentId = in.readLong();
		mLevel = in.readInt();
		mTimeChanged = in.readString();
		// The AuthorData class loader is passed so the nested Parcelable can be built.
		mAuthor = in.readParcelable(AuthorData.class.getClassLoader());
		mAvatar = in.readString();
		// Any positive int counts as true, which matches the 1 the writer stores.
		mCanVote = in.readInt() > 0;
		mIsNew = in.readInt() > 0;
	}

	@Override
	public int describeContents() {
		// Returning 0 states that no file descriptors are held in the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mId);
		dest.writeInt(mScore);
		dest.writeString(mTimePublished);
		dest.writeString(mMessage);
		dest.writeLong(mParentId);
		dest.writeInt(mLevel);
		dest.writeString(mTimeChanged);
		dest.writeParcelable(mAuthor, flags);
		dest.writeString(mAvatar);
		dest.writeInt(mCanVote ? 1 : 0);
		dest.writeInt(mIsNew ? 1 : 0);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild single comments and arrays of them.
	 */
	public static final Parcelable.Creator<CommentData> CREATOR = new Parcelable.Creator<CommentData>() {
		@Override
		public CommentData createFromParcel(Parcel in) {
			return new CommentData(in);
		}

		@Override
		public CommentData[] newArray(int size) {
			return new CommentData[size];
		}
	};

	public boolean isCanVote() {
		return mCanVote;
	}

	public void setCanVote(boolean pCanVote) {
		mCanVote = pCanVote;
	}

	public boolean isNew() {
		return mIsNew;
	}

	public void setNew(boolean mIsNew) {
		this.mIsNew = mIsNew;
	}
}
