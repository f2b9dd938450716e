/*
 * Base Gson model for comet answers, holding the method name and an optional error object whose
 * presence marks a failure.
 */
package ru.lorrevio.client.v2.network.api.comet.response;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.comet.ICometResponse;

public class CometResponse implements ICometResponse {

    @SerializedName("method")
    public String mMethod;

    @SerializedName("error")
    private CometError error;

    /**
     * A comet answer carries no account data, so there is nothing to store after parsing.
     */
    @Override
    public void preprocess() {
    }

    @Override
    public boolean hasError() {
        return error != null;
    }

    /**
     * These getters read the error directly, so call them only after hasError returns true;
     * otherwise they throw a NullPointerException.
     */
    @Override
    public int getErrorCode() {
        return error.code;
    }

    @Override
    public String getErrorMessage() {
        return error.message;
    }

    class CometError {
        @SerializedName("message")
        private String message;

        @SerializedName("code")
        private int code;
    }
}
