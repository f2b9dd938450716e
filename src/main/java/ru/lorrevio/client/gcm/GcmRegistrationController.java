package ru.lorrevio.client.gcm;

import android.support.annotation.Nullable;

public interface GcmRegistrationController {

    /**
     * Начинает регистрацию устройства в GCM
     *
     * @param     callback to receive result of the registration. May be null.
     */
    void startTokenRegistration(@Nullable GcmRegistrationCallback callback);
    /**
     * True from the start of registration until the token result, or null, arrives.
     */
    boolean isRegistrationInProgress();


    /**
     * The token is null when fetching it failed.
     */
    interface GcmRegistrationCallback{
        void onRegistrationComplete(String token);
    }
}
