/*
 * Opens the e-mail confirmation screen from the activity or fragment that hit the error; doResolve
 * itself notifies no callback.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

/**
 * Стратегия для ошибки подтвержения E-mail
 *
 */

public class NeedEmailConfirmationResolveErrorStrategy extends BaseResolveErrorStrategy {
    @Override
    protected void doResolve(Activity activity, ApiError error) {
        MambaNavigationUtils.openEmailConfirm(activity);
    }

    /**
     * Navigating from the fragment keeps that fragment as the starting point.
     */
    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        MambaNavigationUtils.openEmailConfirm(fragment);
    }

}
