/*
 * Base for API error strategies: each resolve overload delegates to the matching subclass
 * doResolve and returns true whatever the outcome. The Activity and Fragment overloads first store
 * the callback; subclasses later report through notifyErrorResolved or notifyErrorNotResolved,
 * which forward to the most recently stored callback if there is one. onActivityResult maps
 * RESULT_OK to resolved and any other result code to not resolved.
 */
package ru.lorrevio.client.v2.network.api.error.resolve;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

/**
 * Базовый класс реализующий логику обработки ошибок API
 *
 */

public abstract class BaseResolveErrorStrategy implements ResolveErrorStrategy {

    private static final String TAG = BaseResolveErrorStrategy.class.getSimpleName();

    protected ResolveErrorCallback mCallback;

    @Override
    public boolean resolve(Activity activity, ApiError error, ResolveErrorCallback callback) {
        mCallback = callback;

        doResolve(activity, error);

        return true;
    }

    @Override
    public boolean resolve(Fragment fragment, ApiError error, ResolveErrorCallback callback) {
        mCallback = callback;

        doResolve(fragment, error);

        return true;
    }

    /**
     * Uses the application's current activity, which may be null, and leaves mCallback unchanged,
     * so notifications go to a callback from an earlier call or to none.
     */
    @Override
    public boolean resolve(ApiError error) {
        doResolve(MambaApplication.getCurrentActivity(), error);

        return true;
    }

    protected void notifyErrorResolved() {
        if (mCallback != null) {
            mCallback.onResolved();
        }
    }

    protected void notifyErrorNotResolved() {
        if (mCallback != null) {
            mCallback.onResolveFailed();
        }
    }


    /**
     * Выполнение обработки ошибки
     *
     * @param activity
     * @param error
     */
    protected abstract void doResolve(Activity activity, ApiError error);

    /**
     * выполнение обработки ошибки
     *
     * @param fragment
     * @param error
     */
    protected abstract void doResolve(Fragment fragment, ApiError error);

    /**
     * null gives false; a plain Activity gives true; a BaseActivity gives true only while started
     * and before its state is saved, since the fragment manager rejects fragment commits after
     * state is saved.
     */
    protected boolean isDialogFragmentAllowed(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!BaseActivity.class.isInstance(activity)) {
            return true;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        return !baseActivity.isOnStateSaved() && baseActivity.isOnStarted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            notifyErrorResolved();
        } else {
            notifyErrorNotResolved();
        }
    }
}
