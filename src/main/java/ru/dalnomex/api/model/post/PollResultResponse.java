/*
 * Carries one poll taken from the response's data field, alongside whatever BaseApiResponse holds.
 */
package ru.dalnomex.api.model.post;

import com.google.gson.annotations.SerializedName;

import ru.dalnomex.api.model.BaseApiResponse;

public class PollResultResponse extends BaseApiResponse {

    @SerializedName("data")
    private PollData mPoll;

    public PollData getPoll() {
        return mPoll;
    }

    public void setPoll(PollData poll) {
        mPoll = poll;
    }
}
