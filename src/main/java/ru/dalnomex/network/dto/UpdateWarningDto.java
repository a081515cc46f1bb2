/*
 * Adds update notice fields to the common reply fields.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class UpdateWarningDto extends SimpleDto {

    @SerializedName("version")
    private String version;
    @SerializedName("title")
    private String title;
    @SerializedName("block")
    private boolean block;

}
