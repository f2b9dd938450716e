/*
 * Reports the fixed error code 127 as resolved to the shared locker; the fragment path first shows
 * the visitors stub. Neither path calls the base notify methods.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivity;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragment;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class NotInSearchErrorStrategy extends BaseResolveErrorStrategy {
    @Override
    protected void doResolve(Activity activity, ApiError error) {
        ApiErrorLocker.INSTANCE.notifyErrorResolved(127);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        // Only a fragment hosted by the visitors activity is handled, and it is cast to
        // VisitorsFragment, so there it must be of that type; in any other host nothing happens.
        if (fragment.getActivity() instanceof VisitorsActivity) {
            ((VisitorsFragment) fragment).showNotInSearchStub();
            ApiErrorLocker.INSTANCE.notifyErrorResolved(127);
        }
    }
}
