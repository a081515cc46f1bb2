/*
 * Holds a post's meta block as Gson reads it from JSON, with each field bound to its JSON key
 * through SerializedName, and lets it pass between Android components as a Parcelable or through
 * Java serialization. Lombok's Data generates the accessors, equals, hashCode and toString. The
 * two halves of the Parcel support must stay in step: writeToParcel writes the nine fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package ru.dalnomex.api.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
/**
 * JSON-данные meta поста
 */
public class MetaData implements Parcelable, Serializable {
	
	
	private static final long serialVersionUID = -3248053471778687126L;
	@SerializedName("title_color")
	private String titleColor;

	@SerializedName("img_darken")
	private int imgDarken;

	@SerializedName("preview_image_url")
	private String previewImageUrl;

	@SerializedName("post_image_url")
	private String postImageUrl;

	@SerializedName("meta_image")
	private String metaImage;

	@SerializedName("edit_url")
	private String editUrl;

	@SerializedName("version")
	private String version;

	@SerializedName("styles")
	private List<String> styles;

	@SerializedName("scripts")
	private List<String> scripts;

	
	/**
	 * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field in
	 * one method but not the other shifts every later read onto the wrong value.
	 */
	protected MetaData(Parcel in) {
		titleColor = in.readString();
		imgDarken = in.readInt();
		previewImageUrl = in.readString();
		postImageUrl = in.readString();
		metaImage = in.readString();
		editUrl = in.readString();
		version = in.readString();
		// Pairs with writeStringList below, so each list comes back as a new ArrayList of strings.
		styles = in.createStringArrayList();
		scripts = in.createStringArrayList();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		dest.writeString(titleColor);
		dest.writeInt(imgDarken);
		dest.writeString(previewImageUrl);
		dest.writeString(postImageUrl);
		dest.writeString(metaImage);
		dest.writeString(editUrl);
		dest.writeString(version);
		dest.writeStringList(styles);
		dest.writeStringList(scripts);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Android looks up this static field to rebuild instances from a Parcel; newArray only
	 * allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<MetaData> 
			CREATOR = new Parcelable.Creator<MetaData>() {
		
		@Override
		public MetaData createFromParcel(Parcel in) {
			return new MetaData(in);
		}
		
		@Override
		public MetaData[] newArray(int size) {
			return new MetaData[size];
		}
	};
}
