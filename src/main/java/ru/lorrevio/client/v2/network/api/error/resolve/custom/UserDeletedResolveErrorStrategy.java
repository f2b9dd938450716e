/*
 * Handles a deleted-profile error by starting RestoreProfileActivity for a result under
 * RestoreProfileActivity.REQUEST_CODE. The intent carries no extras, so nothing about the error is
 * passed on. The Fragment overload uses the fragment's activity as its Context but starts the
 * screen through the fragment, so the fragment receives the result.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileActivity;

/**
 * Профиль удален пользователем.
 */
public class UserDeletedResolveErrorStrategy extends BaseResolveErrorStrategy {
    @Override
    protected void doResolve(Activity activity, ApiError error) {
        Intent intent = createRestoreProfileIntent(activity);
        // The result returns to the host's onActivityResult.
        activity.startActivityForResult(intent, RestoreProfileActivity.REQUEST_CODE);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        // getActivity() is null for a detached fragment, so this must run while the fragment is
        // attached.
        Intent intent = createRestoreProfileIntent(fragment.getActivity());
        fragment.startActivityForResult(intent, RestoreProfileActivity.REQUEST_CODE);
    }

    private Intent createRestoreProfileIntent(Context context) {
        // Uses the same CLEAR_TOP and REORDER_TO_FRONT pair as the reject-screen strategies.
        return new Intent(context, RestoreProfileActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
}
