/*
 * Responds to a tracker-block error by logging the host at verbose level and opening the tracker
 * block screen from either an Activity or a Fragment. The error argument is never read, so every
 * error routed here leads to the same screen.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class TrackerBlockErrorStrategy extends BaseResolveErrorStrategy {

    private static final String logTag = "TrackerBlockErrorStrategy";

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        LogHelper.v(logTag, "Open tracker block screen. With " + activity);
        MambaNavigationUtils.openTrackerBlockScreen(activity);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        LogHelper.v(logTag, "Open tracker block screen. With " + fragment);
        MambaNavigationUtils.openTrackerBlockScreen(fragment);
    }

}
