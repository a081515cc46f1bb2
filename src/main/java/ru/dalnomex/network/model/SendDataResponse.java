package ru.dalnomex.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Конкретный ответ API, для которого мы получаем общее состояние и ещё какие-то параметры.
 */
public class SendDataResponse extends BaseApiResponse {
    /**
     * The JSON "ok" key; false when absent.
     */
    @SerializedName("ok")
    private boolean mOk;

    public boolean isOk() {
        return mOk;
    }

    public void setOk(boolean mOk) {
        this.mOk = mOk;
    }

    /**
     * Appends the Lombok-generated base fields.
     */
    @Override
    public String toString() {
        return "SendDataResponse [mOk=" + mOk + ", " + "BaseApiResponse=" + super.toString() + "]";
    }
}
