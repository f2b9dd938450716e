/*
 * The base for the v6 response classes here, holding the server message, a human message and a
 * string code that Gson fills for every subclass. getMessage prefers the human text, and the other
 * interface methods return fixed defaults.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponse;

public class RetrofitResponseApi6 implements IApiData, RetrofitResponse {
    /**
     * Эта ошибка позволяет предположить, что пользователь не авторизован
     */
    private static final String ERROR_CODE_NOT_AUTHORIZED = "auth";

    @SerializedName("humanMessage")
    private String mHumanMessage;

    @SerializedName("message")
    private String mMessage;

    /**
     * The field is protected so subclasses can read the raw code directly as well as through
     * getStringCode.
     */
    @SerializedName("code")
    protected String mStringCode;

    /**
     * Does nothing here, and none of the response classes shown override it.
     */
    @Override
    public void preprocess() {
    }

    @Override
    public String getMessage() {
        // TextUtils.isEmpty is true for null or zero length. So with humanMessage absent and
        // message set to X the result is X, and with both absent it is null.
        return TextUtils.isEmpty(mHumanMessage) ? mMessage : mHumanMessage;
    }

    public String getStringCode() {
        return mStringCode;
    }

    @Override
    public IProfileMini getMiniProfile() {
        return null;
    }

    /**
     * Always false for this class, and none of the subclasses shown override it.
     */
    @Override
    public boolean isAuthorized() {
        return false;
    }
}
