/*
 * Gson shape of a company's alias and name.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CompanyInfoDto {
    @SerializedName("alias")
    String alias;
    @SerializedName("name")
    String name;
}
