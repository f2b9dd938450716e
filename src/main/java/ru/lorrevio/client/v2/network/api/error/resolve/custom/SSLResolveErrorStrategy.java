/*
 * Handles an SSL-type API error by opening the network-connection-lost screen, passing false in
 * both cases; the Activity and Fragment overloads differ only in which host receives the
 * navigation call.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class SSLResolveErrorStrategy extends BaseResolveErrorStrategy {

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        MambaNavigationUtils.openNetworkConnectionLost(activity,false);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        MambaNavigationUtils.openNetworkConnectionLost(fragment,false);
    }
}
