/*
 * Shows the profile lock dialog with the server's message, in the blocked or non-blocked form
 * chosen at construction, when the host activity allows a dialog fragment. Otherwise it reports
 * not resolved; a shown dialog reports nothing itself.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;

import ru.lorrevio.client.ui.fragment.dialog.AlienProfileLockBlockingDialog;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class ProfileDailyLimitExceededResolveErrorStrategy extends BaseResolveErrorStrategy {
    private static final String TAG = ProfileDailyLimitExceededResolveErrorStrategy.class.getSimpleName();

    /**
     * Fixed at construction and passed as-is to the dialog.
     */
    private final boolean blocked;

    public ProfileDailyLimitExceededResolveErrorStrategy(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        // A null activity, or a BaseActivity that is not started or has saved its state, is
        // refused before getFragmentManager is reached.
        if (!isDialogFragmentAllowed(activity)) {
            LogHelper.w(TAG, "Can't resolve error because of mother activity");
            notifyErrorNotResolved();
            return;
        }

        AlienProfileLockBlockingDialog.newInstance(blocked, error.getMessage()).show(activity.getFragmentManager(), AlienProfileLockBlockingDialog.DIALOG_TAG);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        // Uses the host activity, so a detached fragment gives null and takes the not-resolved
        // branch.
        doResolve(fragment.getActivity(), error);
    }
}
