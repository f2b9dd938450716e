/*
 * Responds to a tracker-update error by logging the host at info level and opening the tracker
 * update screen from either an Activity or a Fragment. The error argument is not read, so every
 * error routed here leads to the same screen.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class TrackerUpdateResolveStrategy extends BaseResolveErrorStrategy {

    private static final String logTag = "TrackerUpdateResolveStrategy";

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        LogHelper.i(logTag, "Do resolve with " + activity);
        MambaNavigationUtils.openTrackerUpdateScreen(activity);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        LogHelper.i(logTag, "Do resolve with " + fragment);
        MambaNavigationUtils.openTrackerUpdateScreen(fragment);
    }
}
