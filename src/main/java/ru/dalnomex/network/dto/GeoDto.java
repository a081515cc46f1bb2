/*
 * Gson shape of country, region and city; a missing key leaves its field null.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class GeoDto {
    @SerializedName("country")
    String country;
    @SerializedName("region")
    String region;
    @SerializedName("city")
    String city;
}
