/*
 * Timber tree that forwards log calls to Crashlytics. VERBOSE lines are dropped, every other line
 * is added to the Crashlytics log with a priority prefix, and any attached Throwable is also sent
 * through logException.
 */
package ru.lorrevio.client.v2.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t){

        if(priority == Log.VERBOSE){
            return;
        }

        Crashlytics.log(formatLogLine(priority, tag, message));

        if(t != null){
            Crashlytics.logException(t);
        }
    }

    private String formatLogLine(int priority, String tag, String message){
        String formattedPriority;

        switch (priority){
            case Log.ERROR:
                formattedPriority = "E/";
                break;
            case Log.WARN:
                formattedPriority = "W/";
                break;
            case Log.DEBUG:
                formattedPriority = "D/";
                break;
            case Log.INFO:
                formattedPriority = "I/";
                break;
            case Log.ASSERT:
                formattedPriority = "A/";
                break;
            default:
                formattedPriority = "";
                break;
        }

        // Example: WARN with tag "Net" and message "timeout" gives "W/Net: timeout"; a priority
        // outside the switch gets no prefix.
        return formattedPriority + tag + ": " + message;
    }
}
