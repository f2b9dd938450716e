/*
 * Responds to a closed-registration error by opening the registration screen from either an
 * Activity or a Fragment host; the error itself is not read.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class UserCloseRegistration extends BaseResolveErrorStrategy {

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        MambaNavigationUtils.openWamba2MambaRegistration(activity);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        MambaNavigationUtils.openWamba2MambaRegistration(fragment);
    }
}
