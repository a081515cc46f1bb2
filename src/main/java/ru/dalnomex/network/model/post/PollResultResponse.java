/*
 * Response wrapper whose JSON "data" field is read into a PollDto, alongside whatever
 * BaseApiResponse supplies.
 */
package ru.dalnomex.network.model.post;

import com.google.gson.annotations.SerializedName;

import ru.dalnomex.network.dto.PollDto;
import ru.dalnomex.network.model.BaseApiResponse;

public class PollResultResponse extends BaseApiResponse {

    /**
     * Gson maps the "data" key onto this field; it stays null when the key is absent.
     */
    @SerializedName("data")
    private PollDto mPoll;

    public PollDto getPoll() {
        return mPoll;
    }

    public void setPoll(PollDto poll) {
        mPoll = poll;
    }
}
