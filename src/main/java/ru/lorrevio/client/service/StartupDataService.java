/*
 * Runs startup work, at present only consuming market purchases, as a started service whose
 * progress lives in a static map from task to running flag. onStartCommand fills the map from the
 * requested actions, or marks every task running when none are given, then starts each running
 * task. Each finished task clears its flag, broadcasts its action locally and stops the service
 * once nothing is running. start and isRunning read the same map to avoid starting twice.
 */
package ru.lorrevio.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.util.MarketUtils;
import ru.lorrevio.client.v2.billing.MambaPlayHelper;
import ru.lorrevio.client.v2.billing.PlayHelperProvider;

public class StartupDataService extends Service {

    public enum Task {
        MARKET("STARTUP_MARKET");
        public final String action;

        private Task(String action) {
            this.action = action;
        }
    }

    /**
     * Static so that isRunning works without a service instance. It is null until the first start,
     * which isRunning treats as nothing running.
     */
    private static Map<Task, Boolean> runningTasks;

    public static boolean start(Context context) {
        // Returns false without starting anything while any task is still flagged. The intent
        // built here carries no action extras, so all tasks run.
        if (isRunning()) {
            return false;
        }
        Intent intent = new Intent(context, StartupDataService.class);
        context.startService(intent);
        return true;
    }

    /**
     * @param intent  extras - array of run tasks. By default all will be run
     * @param flags   flags
     * @param startId startId
     * @return START_NOT_STICKY
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reset on every start, which discards flags left from an earlier run.
        if (runningTasks == null) {
            runningTasks = new HashMap<>();
        } else {
            runningTasks.clear();
        }

        final String[] actions = intent.getStringArrayExtra("EXTRA_STARTUP_ACTIONS");
        if (actions != null && actions.length > 0) {
            // A task ends up true if any requested action equals its action string. A mismatch
            // writes false, but a later match overwrites it with true and breaks, so {"X",
            // "STARTUP_MARKET"} marks MARKET running.
            for (final Task task : Task.values()) {
                for (final String action : actions) {
                    if (task.action.equals(action)) {
                        runningTasks.put(task, true);
                        break;
                    }
                    runningTasks.put(task, false);
                }
            }
        } else {
            for (final Task task : Task.values()) {
                runningTasks.put(task, true);
            }
        }
        final ApiFacade apiFacade = ApiFacade.getInstance();
        // The market task calls onTaskFinished on success, on failure and on connection failure
        // alike, so its flag is cleared whichever way the helper answers.
        if (runningTasks.get(Task.MARKET)) {
            new PlayHelperProvider().connect(new PlayHelperProvider.OnPlayHelperConnectedListener() {

                @Override
                public void onConnected(MambaPlayHelper helper) {
                    MarketUtils.consumePurchases(apiFacade, helper, new MarketUtils.MarketCallback() {

                        @Override
                        public void onStart() {
                            // nothing
                        }

                        @Override
                        public void onSuccess() {
                            onTaskFinished(Task.MARKET);
                        }

                        @Override
                        public void onFailure() {
                            onTaskFinished(Task.MARKET);
                        }
                    });
                }

                @Override
                public void onConnectionFailed() {
                    onTaskFinished(Task.MARKET);
                }
            });
        }

        return START_NOT_STICKY;
    }

    public static boolean isRunning(Task action) {
        if (runningTasks == null) {
            return false;
        }
        return runningTasks.get(action);
    }

    public static boolean isRunning() {
        if (runningTasks == null) {
            return false;
        }
        for (Task task : Task.values()) {
            if (isRunning(task)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onTaskFinished(Task task) {
        runningTasks.put(task, false);
        // Listeners receive an intent whose action is the task's action string, for example
        // "STARTUP_MARKET".
        LocalBroadcastManager.getInstance(StartupDataService.this).sendBroadcast(new Intent(task.action));
        if (!isRunning()) {
            StartupDataService.this.stopSelf();
        }
    }
}
