/*
 * Handles a personally-rejected error by starting RejectContentActivity for a result, carrying the
 * error type and a reject content type of 2. The Activity and Fragment overloads share
 * createRejectIntent. The Fragment variant starts the screen through the fragment, so its
 * onActivityResult receives the outcome.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;

public class UserPersonalRejectedResolveErrorStrategy extends BaseResolveErrorStrategy {
    @Override
    protected void doResolve(Activity activity, ApiError error) {
        Intent intent = createRejectIntent(activity, error);
        // Shares the request code with UserBlockedResolveErrorStrategy.
        activity.startActivityForResult(intent, RejectContentActivity.REQUEST_CODE);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        Intent intent = createRejectIntent(fragment.getActivity(), error);
        fragment.startActivityForResult(intent, RejectContentActivity.REQUEST_CODE);
    }

    private Intent createRejectIntent(Context context, ApiError error) {
        // Identical to the blocked-user intent except for the value 2; keep the literal extra keys
        // in step with that strategy.
        return new Intent(context, RejectContentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("in_bundle_key_error_type", error.getType())
                .putExtra("in_bundleKey_rejectContentType", 2);
    }

}
