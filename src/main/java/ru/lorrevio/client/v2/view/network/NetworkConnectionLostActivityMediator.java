/*
 * Closes the error screen with RESULT_OK once a network is available. A connectivity broadcast
 * receiver is registered on start and unregistered on stop, so the two calls must stay paired.
 * Retry and back both check at once and post one recheck 3000 ms later, showing the progress view
 * meanwhile. Every path ends in handleNetworkState, which notifies ApiErrorLocker with a code
 * chosen by screen type and then finishes the activity.
 */
package ru.lorrevio.client.v2.view.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import ru.lorrevio.client.service.NetManagerService;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class NetworkConnectionLostActivityMediator extends ActivityMediator<NetworkConnectionLostActivity> {

    /**
     * Bound to the looper of the thread that constructs the mediator, so the delayed recheck runs
     * on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    private int screenType;

    /**
     * Fires on every connectivity change while started, and queries availability afresh rather
     * than reading the broadcast extras.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean networkAvailable = new NetManagerService(context).isNetworkAvailable();

            handleNetworkState(networkAvailable);
        }
    };

    @Override
    protected void onMediatorCreate() {
        // Uses the same extra and default as the activity, so both sides agree on the screen type.
        screenType = mView.getIntent().getIntExtra(
                NetworkConnectionLostActivity.Screen.EXTRA_SCREEN_TYPE,
                NetworkConnectionLostActivity.Screen.SCREEN_TYPE_NETWORK
        );
    }

    @Override
    protected void onMediatorStart() {
        mView.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onMediatorStop() {
        mView.unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onMediatorDestroy() { }

    @Override
    public boolean canGoBack() {
        // Returns false, so back never navigates away; it goes through onBackPressed instead.
        return false;
    }

    public void onBackPressed() {
        checkNetworkState();

        scheduleNetworkCheck();
    }

    public void onRetryPressed() {
        checkNetworkState();

        scheduleNetworkCheck();
    }

    /**
     * Each press posts its own callback, so pressing several times within 3 s queues several
     * rechecks.
     */
    private void scheduleNetworkCheck() {
        mView.setLoadingVisibility(true);

        // Check the connection again after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the recheck if the view reference has been cleared before the delay ends.
                if (mView == null) {
                    return;
                }

                mView.setLoadingVisibility(false);

                checkNetworkState();
            }
        }, 3000);
    }

    private void checkNetworkState() {
        boolean isConnected = new NetManagerService(mView).isNetworkAvailable();

        handleNetworkState(isConnected);
    }

    private void handleNetworkState(boolean connected) {
        // When disconnected nothing happens, and the screen stays until a later check or broadcast
        // succeeds.
        if (connected) {
            // The code sent to ApiErrorLocker depends on screenType, so each error kind is
            // reported as resolved separately.
            if (screenType == NetworkConnectionLostActivity.Screen.SCREEN_TYPE_NETWORK) {
                ApiErrorLocker.INSTANCE.notifyErrorResolved(-3);
            } else {
                ApiErrorLocker.INSTANCE.notifyErrorResolved(-6);
            }

            mView.setLoadingVisibility(false);

            mView.setResult(Activity.RESULT_OK);
            mView.finish();
        }
    }

}
