/*
 * Holds an integer score mapped by Gson from the JSON key "score"; Lombok generates its accessors.
 */
package ru.dalnomex.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * DTO для голосования
 */
@Data
public class VoteDto extends SimpleDto {

    @SerializedName("score")
    private int score;

}
