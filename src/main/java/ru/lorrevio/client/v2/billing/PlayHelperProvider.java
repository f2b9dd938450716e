/*
 * Caches one in-app billing helper and hands it to callers after its asynchronous setup succeeds.
 * connect either reuses a connected helper or creates, stores and sets up a new one, reporting
 * through the listener; dispose releases it so the next connect starts over.
 */
package ru.lorrevio.client.v2.billing;

import android.support.annotation.NonNull;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.LogHelper;

public class PlayHelperProvider {

    private static final String TAG = "PlayHelperProvider";

    private MambaPlayHelper helper;
    private boolean connected;

    private MambaPlayHelper createHelper() {
        LogHelper.i(TAG, "Creating IAB helper.");
        return new MambaPlayHelper(MambaApplication.getContext());
    }

    public void connect(@NonNull final OnPlayHelperConnectedListener listener) {
        if (helper != null && connected) {
            listener.onConnected(helper);
        } else {
            final MambaPlayHelper newHelper = createHelper();
            // Stored before setup finishes, so a second connect while setup is pending sees
            // connected false and replaces it with yet another helper.
            helper = newHelper;
            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            LogHelper.i(TAG, "Starting setup.");
            newHelper.startSetup(new MambaPlayHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    LogHelper.i(TAG, "Setup finished.");

                    if (result.isFailure()) {
                        // Oh noes, there was a problem.
                        LogHelper.e(TAG, "Problem setting up in-app billing: " + result);
                        // Leaves connected false, so the next connect builds a fresh helper.
                        listener.onConnectionFailed();
                        return;
                    }

                    // IAB is fully set up.
                    LogHelper.i(TAG, "Setup success.");
                    // Only the most recent helper marks the provider connected; a helper replaced
                    // in the meantime still reaches its own listener but leaves the flag
                    // unchanged.
                    if (helper == newHelper) {
                        connected = true;
                    }
                    listener.onConnected(newHelper);
                }
            });
        }
    }

    public void dispose() {
        if (helper != null && connected) {
            try {
                helper.dispose();
            } catch (IllegalArgumentException e) {
                LogHelper.e(TAG, e);
            } finally {
                helper = null;
                connected = false;
            }

        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Интерфейс для взаимодействия с обработчиком платежей
     */
    public interface OnPlayHelperConnectedListener {
        void onConnected(MambaPlayHelper helper);

        void onConnectionFailed();
    }
}
