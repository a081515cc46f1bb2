/*
 * Holds a login reply parsed by Gson: the access token, plus an optional nested block that carries
 * an error string.
 */
package ru.dalnomex.network.model.auth;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("additional")
    private Additional additional;

    public String getAccessToken() {
        return accessToken;
    }

    public Additional getAdditional() {
        return additional;
    }

    /**
     * Filled from the "additional" object; errors stays null when that key is missing from it.
     */
    public class Additional {
        @SerializedName("errors")
        private String errors;

        public String getErrors() {
            return errors;
        }
    }

}
