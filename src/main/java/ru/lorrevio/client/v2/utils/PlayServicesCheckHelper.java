package ru.lorrevio.client.v2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import ru.lorrevio.client.util.LogHelper;

/**
 * Помощь в проверке служб Google Play.
 */
public class PlayServicesCheckHelper {

    private static final String TAG = PlayServicesCheckHelper.class.getSimpleName();

    /**
     * Код результат диалога разрешения ошибок, связанных со службами Google Play
     */
    private static final int SERVICES_CHECK_REQUEST_CODE = 33;

    /** Диалог для разрешения ошибок, связанных со службами Google Play */
    private Dialog dialog;

    /** Слушатель результата проверки служб Google Play  */
    @NonNull
    private OnServicesCheckingListener listener;

    /**
     * Проверяет доступны ли на устройстве службы Google Play
     *
     * @param context контекст
     * @return доступны ли службы Google Play
     */
    public static boolean isGooglePlayServicesAvailable(final Context context) {
        // Only SUCCESS counts as available. Every other status, including one the user could
        // resolve, returns false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Проверка доступности служб Google Play.
     * Если проверка наталкивается на разрешимые ошибки, то пользователю будет представлен диалог
     * для разрешения этой ошибки. После закрытия диалога срабатывания метода
     * {@link android.app.Activity#onActivityResult(int, int, Intent)}
     * следует вызвать {@link #notifyOnActivityResult(int, int)}, чтобы получить результат проверки.
     *
     * @param context контекст
     * @param listener слушатель результата проверки служб Google Play
     */
    public void isGooglePlayServicesAvailable(Activity context, @NonNull OnServicesCheckingListener listener) {
        LogHelper.i(TAG, "Start checking Play Services");
        // The listener is stored before any result is dispatched, because both the immediate path
        // and a later notifyOnActivityResult report through it. Calling again replaces the earlier
        // listener.
        this.listener = listener;
        if (isGooglePlayServicesAvailable(context)) {
            dispatchResult(true);
        } else {
            final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            // The status is read again to get the exact error code that getErrorDialog needs.
            final int result = api.isGooglePlayServicesAvailable(context);
            if (api.isUserResolvableError(result)) {
                LogHelper.i(TAG, "Show resolve Play Services dialog");
                dialog = api.getErrorDialog(context, result, SERVICES_CHECK_REQUEST_CODE, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        LogHelper.i(TAG, "Play Services dialog canceled");
                        dispatchResult(false);
                    }
                });
                // When no dialog can be built, the listener gets false at once instead of waiting
                // for a dialog that will never close.
                if (dialog == null) {
                    dispatchResult(false);
                } else {
                    dialog.show();
                }
            } else {
                // нет смысла показывать диалог исправления ошибки,
                // т.к. эта ошибка неисправимая
                dispatchResult(false);
            }
        }
    }

    /**
     * Засвидетельствовать факт закрытия какого-либо диалога, повлекший {@link android.app.Activity#onActivityResult(int, int, Intent)}.
     * После закрытия диалога в методе проверки служб Google Play
     * {@link #isGooglePlayServicesAvailable(Activity, OnServicesCheckingListener)},
     * следует вызвать этот метод, чтобы получить результат проверки.
     *
     * @param requestCode код результата
     * @param resultCode  результат
     */
    public void notifyOnActivityResult(int requestCode, int resultCode) {
        // Other request codes are ignored, so the host can forward every onActivityResult here.
        if (requestCode == SERVICES_CHECK_REQUEST_CODE) {
            LogHelper.i(TAG, "Activity result from Play Services dialog");
            dispatchResult(resultCode == Activity.RESULT_OK);
        }
    }

    /**
     * Передать слушателю результат проверики
     *
     * @param value результат проверки служб Google Play доступны ли
     */
    private void dispatchResult(final boolean value) {
        LogHelper.i(TAG, "Play Services available: " + value);
        // listener is set only by isGooglePlayServicesAvailable(Activity,
        // OnServicesCheckingListener), so that call must come before any result is dispatched.
        listener.onChecked(value);
    }

    /**
     * Освободить ресурсы занятые диалогом проверки служб Google Play
     */
    public void destroyDialog() {
        // This only dismisses the dialog and does nothing if none was created. It is meant for the
        // host's teardown, so the dialog does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Слушатель результата проверки служб Google Play
     */
    public interface OnServicesCheckingListener {
        /**
         * Результат проверки: доступны ли службы
         */
        void onChecked(boolean available);
    }

}
