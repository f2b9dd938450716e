/*
 * Base Gson model for API v5 responses. It holds the common auth, error and message fields plus an
 * optional mini profile, and the subclasses in this package add their own payload fields. After
 * parsing, preprocess() copies the profile's id, VIP flag, balance and photo data into the account
 * gateway taken from the app component. Account state held by the gateway therefore follows each
 * response that carries a profile.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.api.v5.ProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponse;

public class RetrofitResponseApi5 implements IApiData, RetrofitResponse {

    /**
     * Uses the runtime class, so a subclass such as TestsResponse logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    @SerializedName("profile")
    private ProfileMini profile;

    @SerializedName("isAuth")
    private boolean authorized;

    @SerializedName("errorCode")
    private int errorCode = -1;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("errors")
    private Map<String, String> errors;

    @SerializedName("exception")
    private ServerException serverException;

    @SerializedName("message")
    private String message;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public IProfileMini getMiniProfile() {
        return profile;
    }

    @Override
    public boolean isAuthorized() {
        return authorized;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Nullable
    public Map<String, String> getErrors() {
        return errors;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public ServerException getException() {
        return serverException;
    }

    /**
     * Has no fields, so the only information is whether "exception" was present, that is, whether
     * getException() is non-null.
     */
    public static class ServerException {

        private ServerException() {
        }
    }

    @Override
    public void preprocess() {
        // Does nothing when the response has no profile, so the gateway keeps its earlier values.
        IProfileMini profile = getMiniProfile();
        if (profile != null) {
             IAccountGateway accountGateway = Injector.getAppComponent().getAccountGateway();

            accountGateway.setUserId(profile.getId());
            accountGateway.setHasVip(profile.isVip());
            accountGateway.setBalance(profile.getAccountBalance());
            accountGateway.setAvatar(profile.getSquarePhotoUrl());
            accountGateway.setHasAvatar(profile.hasDefaultPhoto());

            LogHelper.v(TAG, "Setting updated just after response received");
        }
    }
}
