/*
 * Adds a score, read from the JSON key score, to the fields inherited from SendDataResponse.
 * Because it is a primitive int, it reads as 0 when the key is absent.
 */
package ru.dalnomex.api.model.post;

import com.google.gson.annotations.SerializedName;

import ru.dalnomex.api.model.SendDataResponse;

public class VoteResponse extends SendDataResponse {
    @SerializedName(value = "score") private int mScore;

    @Override
    public String toString() {
        return "VoteResponse [mScore=" + mScore + ", SendDataResponse=" + super.toString() + "]";
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int score) {
        mScore = score;
    }
}
