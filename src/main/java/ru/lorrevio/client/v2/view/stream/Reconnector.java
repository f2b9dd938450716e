/*
 * Calls IConnector.onConnect repeatedly on a Handler, intervalMs apart, until stop is called or
 * maxAttempts calls have been made, then reports onConnectionAttemptsExceed once. All scheduling
 * goes through the single connectRunnable, so removeCallbacks cancels any pending attempt before a
 * restart. With maxAttempts 3 and start, onConnect runs at 0, intervalMs and 2*intervalMs, and the
 * fourth run reports the limit. With maxAttempts 0, the first run reports the limit at once.
 */
package ru.lorrevio.client.v2.view.stream;

import android.os.Handler;

import ru.lorrevio.client.util.LogHelper;

public final class Reconnector {

    private static final String logTag = Reconnector.class.getSimpleName();

    public interface IConnector {
        void onConnect();
        void onConnectionAttemptsExceed();
    }

    private final Handler handler;
    private final IConnector connector;
    private final long intervalMs;
    private final int maxAttempts;
    private int attemptCount;
    private boolean connectionActive = false;

    public Reconnector(
            Handler handler,
            long intervalMs,
            int attemptsCount,
            IConnector connector) {

        LogHelper.i(logTag, "Create reconnector interval " + intervalMs + "ms, attemptsCount: " + attemptsCount);

        this.handler = handler;
        this.connector = connector;
        this.intervalMs = intervalMs;
        this.maxAttempts = attemptsCount;
    }

    public void start() {
        LogHelper.d(logTag, "Start");
        connectionActive = true;
        // start resets the count, while startDelayed keeps it, so earlier attempts still count
        // against the limit.
        attemptCount = 0;
        handler.removeCallbacks(connectRunnable);
        // we need start connection immediately
        handler.post(connectRunnable);
    }

    public void startDelayed() {
        LogHelper.d(logTag, "startDelayed");
        handler.removeCallbacks(connectRunnable);
        connectionActive = true;
        handler.postDelayed(connectRunnable, intervalMs);
    }

    public void stop() {
        LogHelper.d(logTag, "stop");
        connectionActive = false;
        handler.removeCallbacks(connectRunnable);
    }

    public boolean isConnectionInProgress() {
        return connectionActive;
    }

    private final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            // A run still queued after stop ends here, such as the one posted after an onConnect
            // that itself calls stop.
            if(!connectionActive) {
                return;
            }

            LogHelper.d(logTag, "Connection attempt: " + attemptCount);
            if (attemptCount < maxAttempts) {
                connector.onConnect();

                // onConnect runs before the next attempt is posted, so a stop inside onConnect
                // still leaves one queued run, which the flag check ends.
                handler.postDelayed(connectRunnable, intervalMs);
            } else {
                LogHelper.d(logTag, "Connection limit exceeded");
                connectionActive = false;
                handler.removeCallbacks(connectRunnable);
                connector.onConnectionAttemptsExceed();
            }

            ++attemptCount;
        }
    };
}
