/*
 * Describes a poll attached to a post, with its question text, vote counters and answer variants,
 * as Gson reads it and as it passes between Android components via Parcelable or Java
 * serialization. Equality and hash code use only id, so two polls with the same id compare equal
 * even when their counts or variants differ. The Parcel constructor mirrors writeToParcel field by
 * field. Variants are nested by handing each entry to PollVariantData's own parceling.
 */
package ru.dalnomex.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
public class PollData implements Serializable, Parcelable {
	
	private static final long serialVersionUID = -7737584768700092120L;
	
	@SerializedName("id")
	private long id;

	@SerializedName("post_id")
	private long postId;

	@SerializedName("answers_type")
	private String answersType;

	@SerializedName("time_elapsed")
	private String timeElapsed;

	@SerializedName("votes_count")
	private int votesCount;

	@SerializedName("pass_count")
	private int passCount;

	@SerializedName("text")
	private String text;

	@SerializedName("text_html")
	private String textHtml;

	@SerializedName("variants")
	private List<PollVariantData> variants;

	@SerializedName("can_vote")
	private boolean canVote;

	/**
	 * Because this setter is written by hand, Lombok does not generate one for id.
	 */
	public void setId(long _id) {
		id = _id;
	}
	
	public PollData() {
	}
	
	/*
	 * Parcelable
	 */
	
	public PollData(Parcel in) {
		id = in.readLong();
		postId = in.readLong();
		answersType = in.readString();
		timeElapsed = in.readString();
		votesCount = in.readInt();
		passCount = in.readInt();
		text = in.readString();
		textHtml = in.readString();
		
		// The list must exist before readTypedList fills it; each element is rebuilt through
		// PollVariantData.CREATOR.
		variants = new ArrayList<PollVariantData>();
		in.readTypedList(variants, PollVariantData.CREATOR);
		// canVote crosses the Parcel as an int, written as 1 for true and 0 for false, so only 1
		// reads back as true.
		canVote = in.readInt() == 1;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(postId);
		dest.writeString(answersType);
		dest.writeString(timeElapsed);
		dest.writeInt(votesCount);
		dest.writeInt(passCount);
		dest.writeString(text);
		dest.writeString(textHtml);
		
		dest.writeTypedList(variants);
		dest.writeInt(canVote ? 1 : 0);
	}
	
	public static final Parcelable.Creator<PollData> 
		CREATOR = new Parcelable.Creator<PollData>() {
		
		@Override
		public PollData createFromParcel(Parcel in) {
			return new PollData(in);
		}
		
		@Override
		public PollData[] newArray(int size) {
			return new PollData[size];
		}
	};
}
