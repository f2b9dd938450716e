/*
 * Shows an indefinite snackbar with an undo action and starts a three-second timer. Whichever
 * comes first, a tap on undo or the timer, notifies the listener through onUndo or
 * onUndoTimerEnds. After that, stop() dismisses the snackbar and cancels the timer. Showing a new
 * snackbar first stops the previous one, so its pending timer is cancelled.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import ru.lorrevio.client.util.MambaUiUtils;

public class UndoSnackbarHandler {
    public final static int WATCHER_TIMEOUT = 3 * 1000;

    private final OnUndoTimerEndsListener listener;
    private Snackbar snackbar;
    private Timer timer;
    private SnackbarTimerTask timerTask;

    public UndoSnackbarHandler(@NonNull OnUndoTimerEndsListener listener) {
        this.listener = listener;
    }

    public void handleUndoSnackbar(View parentView, String text, String undoText) {
        stop();

        snackbar = MambaUiUtils.createSnackBar(parentView,
                text,
                undoText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUndo();
                        stop();
                    }
                },
                Snackbar.LENGTH_INDEFINITE);

        snackbar.show();

        startTimer();
    }

    private void startTimer() {
        timerTask = new SnackbarTimerTask();
        // A cancelled Timer cannot be reused, so each start creates a new one after stop() has
        // cancelled the old one.
        timer = new Timer();
        timer.schedule(timerTask, WATCHER_TIMEOUT);
    }

    public void stop() {
        dismissSnackbar();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    private void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    class SnackbarTimerTask extends TimerTask {
        @Override
        public void run() {
            // java.util.Timer runs this on its own background thread rather than the UI thread, so
            // the listener is called from there.
            listener.onUndoTimerEnds();
            stop();
        }
    }

    public interface OnUndoTimerEndsListener {
        void onUndoTimerEnds();
        void onUndo();
    }
}
