/*
 * Common base for API responses mapped by Gson, holding an error code, message, auth flag, error
 * text and an optional mini profile read from the profile key.
 */
package ru.lorrevio.client.model.response;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.api.ApiErrorCode;
import ru.lorrevio.client.model.api.v5.ProfileMini;

public class MambaResponseApi5 {

    public int errorCode = ApiErrorCode.NONE.getCode();
    public String message;
    public boolean isAuth;
    public String errorMessage;

    @SerializedName("profile")
    protected ProfileMini mProfileMini;

    public boolean isApiError() {
        // True for any code other than the NONE code, which is also the field's starting value.
        return errorCode != ApiErrorCode.NONE.getCode();
    }

    @Nullable
    public ProfileMini getProfileMini() {
        return mProfileMini;
    }

    public void setProfileMini(ProfileMini profileMini) {
        mProfileMini = profileMini;
    }
}
