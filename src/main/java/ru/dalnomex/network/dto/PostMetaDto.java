/*
 * Holds display metadata for a post, which Gson fills from the JSON keys named in each annotation;
 * Lombok's Data generates accessors, equals, hashCode and toString.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class PostMetaDto {
    @SerializedName("title_color")
    String titleColor;
    /**
     * As a primitive int, this is 0 when the img_darken key is absent.
     */
    @SerializedName("img_darken")
    int imgDarken;
    @SerializedName("preview_image_url")
    String previewImageUrl;
    @SerializedName("post_image_url")
    String postImageUrl;
    @SerializedName("meta_image")
    String metaImage;
    @SerializedName("edit_url")
    String editUrl;
    @SerializedName("version")
    String version;
    @SerializedName("styles")
    List<String> styles;
    @SerializedName("scripts")
    List<String> scripts;
}
