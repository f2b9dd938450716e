/*
 * Resolves an API error by showing its message in a snackbar on the host activity. resolveMessage
 * picks the text, and doResolve shows it and only then reports the error resolved, both to the
 * base strategy and to the shared ApiErrorLocker for the error's type. When no usable text is
 * found, nothing is shown and nothing is reported.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

@Deprecated
public class ShowSnackbarStrategy extends BaseResolveErrorStrategy {

    private static final String logTag = "ShowSnackbarStrategy";

    private final String errorSource;

    public ShowSnackbarStrategy() {
        // Key of the extra message that resolveMessage tries first.
        this.errorSource = "internal";
    }

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        String message = resolveMessage(error);
        if (!TextUtils.isEmpty(message)) {
            // The activity is passed as the appearance listener only when it implements
            // OnSnackbarAppeared; otherwise null is passed.
            ViewUtility.showSnackbar(activity, message, ViewUtility.OnSnackbarAppeared.class.isInstance(activity) ? (ViewUtility.OnSnackbarAppeared) activity : null);
            notifyErrorResolved();
            ApiErrorLocker.INSTANCE.notifyErrorResolved(error.getType());
        }
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        // getActivity() returns null for a detached fragment, so this path relies on the fragment
        // being attached.
        doResolve(fragment.getActivity(), error);
    }

    @Nullable
    private String resolveMessage(ApiError error) {
        // Fallback order: the extra message under errorSource, then the first extra message, then
        // the error's own message, which may itself be empty or null.
        String message = error.getExtraMessage(errorSource);

        if (TextUtils.isEmpty(message)) {
            message = error.getFirstExtraMessage();
        }

        if (TextUtils.isEmpty(message)) {
            return error.getMessage();
        }

        return message;
    }
}
