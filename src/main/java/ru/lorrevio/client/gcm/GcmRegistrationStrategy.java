/*
 * Fetches a push token from Firebase Instance ID on a background AsyncTask and hands it back on
 * the main thread. startTokenRegistration stores the callback, marks registration in progress and
 * starts the task. When the task finishes, the flag is cleared and a non-null token is sent to
 * AppsFlyer. The callback, if any, then receives the token, or null when fetching failed.
 */
package ru.lorrevio.client.gcm;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.LogHelper;

public class GcmRegistrationStrategy implements GcmRegistrationController {
    private static final String logTag = GcmRegistrationStrategy.class.getSimpleName();
    private boolean registrationInProgress;
    private GcmRegistrationController.GcmRegistrationCallback callback;

    @Override
    public void startTokenRegistration(@Nullable GcmRegistrationCallback callback) {
        // A later call replaces the stored callback, so a task still running reports to the newer
        // one.
        this.callback = callback;
        registrationInProgress = true;
        requestToken();
    }

    @Override
    public boolean isRegistrationInProgress() {
        return registrationInProgress;
    }

    private void requestToken() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return fetchToken(params);
            }

            @Override
            protected void onPostExecute(String token) {
                deliverToken(token);
            }

            protected String fetchToken(Void... params) {
                try {
                    LogHelper.d(logTag, "Register client with sender id = YOUR_GCM_SENDER_ID");
                    // This is a blocking call, hence the background thread; an IOException yields
                    // a null token.
                    String token = FirebaseInstanceId.getInstance().getToken("YOUR_GCM_SENDER_ID", "GCM");
                    LogHelper.d(logTag, "Device generated and registered token: " + token);
                    return token;
                } catch (IOException e) {
                    LogHelper.e(logTag, "Registering GCM error:", e);
                    return null;
                }
            }

            protected void deliverToken(String token) {
                onTokenReceived(token);
            }

        }.execute();
    }

    private void onTokenReceived(String token) {
        // Cleared before the callback, so the callback already sees registration as finished.
        registrationInProgress = false;
        if (token != null) {
            // send Android device token to AppsFlyer for UNINSTALL detection
            AppsFlyerLib.getInstance().updateServerUninstallToken(MambaApplication.getContext(), token);
        }

        if (callback != null) {
            callback.onRegistrationComplete(token);
        }
    }

}
