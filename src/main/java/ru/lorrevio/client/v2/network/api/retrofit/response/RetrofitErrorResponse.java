/*
 * Holds an error reply parsed from JSON: a code string, a technical message and an optional
 * human-readable message. A data object can be attached separately through setData.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.error.data.BaseErrorData;

public class RetrofitErrorResponse implements RetrofitResponse {

    @SerializedName("code")
    private String errorCode;

    @SerializedName("message")
    private String errorMessage;

    @SerializedName("humanMessage")
    private String humanMessage;

    /**
     * Has no SerializedName; setData lets other code attach or replace it after parsing.
     */
    private BaseErrorData data;

    /**
     * Prefers humanMessage; if that is null or empty, falls back to errorMessage, which may also
     * be null.
     */
    public String getMessage() {
        return TextUtils.isEmpty(humanMessage) ? errorMessage : humanMessage;
    }

    /**
     * Left empty, so the error fields are used exactly as parsed.
     */
    @Override
    public void preprocess() {

    }

    public String getStringCode() {
        return errorCode;
    }

    public BaseErrorData getData() {
        return data;
    }

    public void setData(BaseErrorData data) {
        this.data = data;
    }
}
