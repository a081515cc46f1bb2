package ru.dalnomex.api.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response class for Authorization Api Service
 *
 */
public class LoginResponse {

    /**
     * Information from <b> access_token </b> field
     */
    @Expose
    @SerializedName("access_token")
    private String mAccessToken;

    /**
     * Information from <b> additional </b> field
     */
    @Expose
    @SerializedName("additional")
    private Additional mAdditional;

    /**
     * Null when access_token is missing from the body.
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    public Additional getAdditional() {
        return mAdditional;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing LoginResponse.
     */
    public class Additional {

        /**
         * Information from <b> errors </b> field
         */
        @Expose
        @SerializedName("errors")
        private String mErrors;

        public String getErrors() {
            return mErrors;
        }

    }

}
