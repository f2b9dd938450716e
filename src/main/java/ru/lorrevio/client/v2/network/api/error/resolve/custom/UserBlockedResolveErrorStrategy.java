/*
 * Handles a blocked-user error by starting RejectContentActivity for a result, carrying the error
 * type and a reject content type of 4. Both overloads build the same intent through
 * createRejectIntent. The Fragment variant takes its Context from the fragment's activity but
 * starts the screen through the fragment, so the result goes to the fragment's onActivityResult.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;

public class UserBlockedResolveErrorStrategy extends BaseResolveErrorStrategy {
    @Override
    protected void doResolve(Activity activity, ApiError error) {
        Intent intent = createRejectIntent(activity, error);
        // The request code is also used by UserPersonalRejectedResolveErrorStrategy, so the code
        // alone cannot tell the two apart.
        activity.startActivityForResult(intent, RejectContentActivity.REQUEST_CODE);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        Intent intent = createRejectIntent(fragment.getActivity(), error);
        fragment.startActivityForResult(intent, RejectContentActivity.REQUEST_CODE);
    }

    private Intent createRejectIntent(Context context, ApiError error) {
        // Both extras use literal string keys, so any reader must match these exact spellings; the
        // value 4 is all that separates this intent from the personal-rejected one, which passes
        // 2.
        return new Intent(context, RejectContentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("in_bundle_key_error_type", error.getType())
                .putExtra("in_bundleKey_rejectContentType", 4);
    }
}
