/*
 * Represents one answer option of a poll, with its text, vote count and percent. PollData holds a
 * list of these and parcels them through this class's writeToParcel and CREATOR. Equality and hash
 * code use only id.
 */
package ru.dalnomex.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Data
@EqualsAndHashCode(of = "id")
public class PollVariantData implements Serializable, Parcelable {
	

	private static final long serialVersionUID = 5556906402636604961L;
	
	@SerializedName("id")
	private long id;

	@SerializedName("post_id")
	private long postId;

	@SerializedName("polling_question_id")
	private long pollingQuestionId;

	@SerializedName("text")
	private String text;

	@SerializedName("text_html")
	private String textHtml;

	@SerializedName("votes_count")
	private int votesCount;

	@SerializedName("percent")
	private int percent;
	
	/**
	 * Not part of the Parcel layout, so a copy rebuilt from a Parcel starts with false whatever
	 * the original held; Java serialization does keep it.
	 */
	@Getter @Setter
	private boolean firstPlace = false;
	
	
	/*
	 * Parcelable
	 */
	
	public PollVariantData() {}
	
	/**
	 * Reads the seven parcelled fields in the order writeToParcel writes them; PollData's
	 * readTypedList depends on this pairing for every variant.
	 */
	public PollVariantData(Parcel in) {
		id = in.readLong();
		postId = in.readLong();
		pollingQuestionId = in.readLong();
		text = in.readString();
		textHtml = in.readString();
		votesCount = in.readInt();
		percent = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(postId);
		dest.writeLong(pollingQuestionId);
		dest.writeString(text);
		dest.writeString(textHtml);
		dest.writeInt(votesCount);
		dest.writeInt(percent);
	}
	
	public static final Parcelable.Creator<PollVariantData> 
		CREATOR = new Parcelable.Creator<PollVariantData>() {
		
		@Override
		public PollVariantData createFromParcel(Parcel in) {
			return new PollVariantData(in);
		}
		
		@Override
		public PollVariantData[] newArray(int size) {
			return new PollVariantData[size];
		}
	};
}
