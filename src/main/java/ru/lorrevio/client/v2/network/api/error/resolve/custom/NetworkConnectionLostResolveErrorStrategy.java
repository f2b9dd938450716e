/*
 * Opens the network-lost screen from the activity or fragment that hit the error, passing true as
 * the flag in both cases.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

/**
 * Стратегия обработки ошибки подключения к сети
 *
 */

public class NetworkConnectionLostResolveErrorStrategy extends BaseResolveErrorStrategy {
    @Override
    protected void doResolve(Activity activity, ApiError error) {
        MambaNavigationUtils.openNetworkConnectionLost(activity, true);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        // doResolve reports no outcome itself; only the base onActivityResult can notify the
        // callback.
        MambaNavigationUtils.openNetworkConnectionLost(fragment, true);
    }

}
