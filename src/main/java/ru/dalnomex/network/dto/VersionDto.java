/*
 * Holds a float read by Gson from the JSON key "version"; Lombok generates its accessors.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * DTO для хранения версии
 */
@Data
public class VersionDto extends SimpleDto {

    @SerializedName("version")
    private float version;
}
