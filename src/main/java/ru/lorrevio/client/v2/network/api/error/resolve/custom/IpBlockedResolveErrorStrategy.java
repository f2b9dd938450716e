/*
 * Opens the reject-content screen for a result, from the activity or the fragment, with an intent
 * that carries the error type. The outcome arrives through the base class onActivityResult, which
 * turns RESULT_OK into resolved and any other code into not resolved.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;

/**
 * Ошибка IP заблокирован
 *
 */

public class IpBlockedResolveErrorStrategy extends BaseResolveErrorStrategy {

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        activity.startActivityForResult(createRejectIntent(activity, error), RejectContentActivity.REQUEST_CODE);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        // Starting from the fragment delivers the result to the fragment rather than to its
        // activity.
        fragment.startActivityForResult(createRejectIntent(fragment.getActivity(), error), RejectContentActivity.REQUEST_CODE);
    }

    private Intent createRejectIntent(Context context, ApiError error) {
        final Intent intent = new Intent(context, RejectContentActivity.class);
        // If a reject screen already runs in the task, CLEAR_TOP closes the screens above it and
        // delivers this intent to it instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The content type is a fixed value; the error type comes from the error itself.
        intent.putExtra("in_bundleKey_rejectContentType", 5);
        intent.putExtra("in_bundle_key_error_type", error.getType());
        return intent;
    }
}
