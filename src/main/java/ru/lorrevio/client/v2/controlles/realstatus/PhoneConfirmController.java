/*
 * Drives phone confirmation in three ways that share one form: posting the phone form, posting a
 * code received by message, and reading the code from the latest incoming or missed call. The form
 * calls bind their callback to the mediator through bindAndExecute and take it back with
 * unbindCallback. toCallStatus maps the server's numeric call status to CallStatus. Delayed status
 * checks run on the main looper, at most one per mediator in delayedChecks, and unsubscribe
 * cancels any pending one before the base unsubscribe. sendConfirmCode alone executes its request
 * directly and reports to its callback without binding.
 */
package ru.lorrevio.client.v2.controlles.realstatus;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.RestorePasswordController;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IPhoneConfirmation;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Phone confirmation of the real status: the phone form, the code sent by message, and the
 * confirmation by an incoming call whose last digits are the code.
 */
@Singleton
public class PhoneConfirmController extends BaseController {

    private static final String TAG = "PhoneConfirmController";

    /**
     * FIELD_CODE names the field that receives the call code; FIELD_PHONE marks the block that
     * gets the code when the form has no code field.
     */
    private static final String FIELD_PHONE = "phone";
    private static final String FIELD_CODE = "code";

    /**
     * Server callStatus codes.
     */
    private static final int STATUS_FAIL = 1;
    /**
     * Any status not listed here, 4 included, maps to unknown.
     */
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_WAIT = 3;
    private static final int STATUS_BUSY = 5;

    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Tied to the main looper, so every delayed check runs on the main thread, whatever thread
     * scheduled it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Delayed status checks by mediator, dropped when the mediator unsubscribes.
     */
    private final Map<ViewMediator, Runnable> delayedChecks = new HashMap<>();

    @Inject
    public PhoneConfirmController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Reuses the shared form callback, so the form or the error goes to the FormBuilderCallback
     * bound here.
     */
    public void getPhoneNumberForm(ViewMediator mediator, Callbacks.FormBuilderCallback callback) {
        bindAndExecute(mediator, callback, networkCallsManager.getRealStatusForm(RestorePasswordController.createFormCallback(this, mediator)));
    }

    /**
     * Posts the phone form. The answer carries the next (code) form and, for call confirmation,
     * the call status; the same form with errors means the phone was not accepted.
     */
    public void postPhoneNumberForm(ViewMediator mediator, FormBuilder phoneForm, PostPhoneNumberCallback callback) {
        bindAndExecute(mediator, callback, networkCallsManager.saveRealStatusForm(phoneForm.getJsonString(),
                new ControllerApiResponse<IPhoneConfirmation>(mediator) {
                    @Override
                    public void onApiResponse(IPhoneConfirmation response) {
                        PostPhoneNumberCallback callback = unbindCallback(this, PostPhoneNumberCallback.class);
                        if (callback == null) {
                            return;
                        }
                        // A missing response or a missing form counts as an error, not as an
                        // invalid form.
                        FormBuilder form = response != null ? response.getFormBuilder() : null;
                        if (form == null) {
                            callback.onError();
                            return;
                        }
                        // A form in error state is the phone form sent back with errors; only a
                        // clean form is the next step, and it is passed on together with the
                        // response's call status.
                        if (form.getIsInErrorState()) {
                            callback.onFormInvalid(form);
                            return;
                        }
                        callback.onNextForm(form, toCallStatus(response.getStatus()));
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                        if (errorInfo.isResolvable()) {
                            return;
                        }
                        PostPhoneNumberCallback callback = unbindCallback(this, PostPhoneNumberCallback.class);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }));
    }

    /**
     * Posts the form with the code received by message.
     */
    public void postMessageCodeForm(ViewMediator mediator, FormBuilder codeForm, Callbacks.FormPostCallback callback) {
        bindAndExecute(mediator, callback, networkCallsManager.saveRealStatusForm(codeForm.getJsonString(),
                new ControllerApiResponse<IPhoneConfirmation>(mediator) {
                    @Override
                    public void onApiResponse(IPhoneConfirmation response) {
                        Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);
                        if (callback == null) {
                            return;
                        }
                        // A null response is an error with no error info.
                        if (response == null) {
                            callback.onError(null);
                            return;
                        }
                        // Unlike the phone post, a missing form here means success and the message
                        // is passed on; only a form in error state is invalid.
                        FormBuilder form = response.getFormBuilder();
                        if (form != null && form.getIsInErrorState()) {
                            callback.onFormInvalid(form);
                            return;
                        }
                        callback.onSuccess(response.getMessage());
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                        if (errorInfo.isResolvable()) {
                            return;
                        }
                        Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);
                        if (callback != null) {
                            callback.onError(errorInfo);
                        }
                    }
                }));
    }

    /**
     * One-shot check bound to the mediator. An empty response or an unresolvable error ends in
     * onError, and a resolvable error gets no callback call here.
     */
    public void checkCallStatus(ViewMediator mediator, ConfirmCallStatusCallback callback) {
        bindAndExecute(mediator, callback, networkCallsManager.checkConfirmCallStatus(
                new ControllerApiResponse<IPhoneConfirmation>(mediator) {
                    @Override
                    public void onApiResponse(IPhoneConfirmation response) {
                        ConfirmCallStatusCallback callback = unbindCallback(this, ConfirmCallStatusCallback.class);
                        if (callback == null) {
                            return;
                        }
                        if (response == null) {
                            callback.onError();
                            return;
                        }
                        callback.onStatus(toCallStatus(response.getStatus()));
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                        if (errorInfo.isResolvable()) {
                            return;
                        }
                        ConfirmCallStatusCallback callback = unbindCallback(this, ConfirmCallStatusCallback.class);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }));
    }

    /**
     * Checks the call status again after the given number of seconds.
     */
    public void checkCallStatus(final ViewMediator mediator, int delaySeconds, final ConfirmCallStatusCallback callback) {
        // The runnable drops itself from the map before checking, so unsubscribe no longer finds
        // it, and a later schedule does not try to remove a check that already ran.
        Runnable check = new Runnable() {
            @Override
            public void run() {
                delayedChecks.remove(mediator);
                checkCallStatus(mediator, callback);
            }
        };
        // Keeps at most one pending check per mediator: scheduling again cancels the earlier
        // check, so only the latest callback and delay count.
        Runnable previous = delayedChecks.put(mediator, check);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        // Converts seconds to milliseconds in long arithmetic; for example, 5 gives 5000. A zero
        // or negative delay runs as soon as the main loop reaches it.
        handler.postDelayed(check, delaySeconds * 1000L);
    }

    /**
     * Takes the last digits of the latest incoming call as the code and posts it with the phone
     * form. Without a readable call the confirmation by call has failed.
     */
    public void sendConfirmCode(int digitsCount, Activity activity, FormBuilder phoneForm, final SendCodeCallback callback) {
        // The code is the last digitsCount digits of the newest incoming or missed call. It is
        // null when there is no such call, when the number is too short, or when the log cannot be
        // read.
        final String code = readCodeFromLastCall(activity, digitsCount);
        LogHelper.d(TAG, "Code from the last call: " + code);
        // A missing code is reported as a failed confirmation, not as an error, and nothing is
        // sent.
        if (TextUtils.isEmpty(code)) {
            callback.onFailed();
            return;
        }
        String json = attachCode(phoneForm, code);
        // Not bound to any mediator and executed directly, so the callback is called even after
        // the screen unsubscribes.
        networkCallsManager.saveRealStatusForm(json, new ApiResponseCallback<IPhoneConfirmation>() {
            @Override
            public void onApiResponse(IPhoneConfirmation response) {
                if (response == null) {
                    callback.onError();
                    return;
                }
                FormBuilder form = response.getFormBuilder();
                // STATUS_FAIL or a form in error state means the server did not accept the code;
                // any other status, waiting and unknown included, counts as success.
                if (response.getStatus() == STATUS_FAIL || (form != null && form.getIsInErrorState())) {
                    callback.onFailed();
                    return;
                }
                callback.onSuccess(code);
            }

            @Override
            public void onError(ApiError error) {
                // Every network error ends in onError, with no resolution step.
                LogHelper.e(TAG, "Code send error: " + error);
                callback.onError();
            }
        }).execute();
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        // The pending check is removed from the handler before the base unsubscribe, so it cannot
        // fire for a screen that has gone.
        Runnable pending = delayedChecks.remove(mediator);
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        super.unsubscribe(mediator);
    }

    private String readCodeFromLastCall(Activity activity, int digitsCount) {
        Cursor cursor = null;
        try {
            // Asks the call log for incoming and missed calls, newest first, reading only the
            // number column.
            cursor = activity.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER},
                    CallLog.Calls.TYPE + " IN (?, ?)",
                    new String[]{String.valueOf(CallLog.Calls.INCOMING_TYPE), String.valueOf(CallLog.Calls.MISSED_TYPE)},
                    CallLog.Calls.DATE + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String number = cursor.getString(0);
            if (number == null) {
                return null;
            }
            // Keeps only the digits, then takes the tail. For example, "+7 900 123-45-67" gives
            // "79001234567", and with digitsCount 4 the code is "4567". A count of 0 yields an
            // empty code, which sendConfirmCode treats as failure.
            String digits = number.replaceAll("\\D", "");
            if (digits.length() < digitsCount) {
                return null;
            }
            return digits.substring(digits.length() - digitsCount);
        } catch (SecurityException e) {
            // Without call log permission the query throws SecurityException; it is logged and
            // treated as no call.
            LogHelper.e(TAG, "No access to the call log: " + e);
            return null;
        } finally {
            // The cursor is closed on every path, early returns included.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Puts the code into the form's code field, or beside the phone field when the form has none.
     */
    private String attachCode(FormBuilder form, String code) {
        // With a code field present, the code is set as a string value and the whole form is
        // serialized again.
        Field codeField = form.getFieldByFormField(FIELD_CODE);
        if (codeField != null) {
            codeField.setFieldValue(new FieldValue.Builder().setType(FieldValue.TYPE_STRING).setValue(code).build());
            return form.getJsonString();
        }
        // Without a code field, the code goes in as a "code" key of the JSON object named by
        // block.field, for every block that holds a phone field. Each pass parses the latest json,
        // so several such blocks all get the code. A form with no phone field is sent without any
        // code.
        String json = form.getJsonString();
        for (Block block : form.blocks) {
            for (Field field : block.fields) {
                if (!FIELD_PHONE.equals(field.formField)) {
                    continue;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    object.getJSONObject(block.field).put(FIELD_CODE, code);
                    json = object.toString();
                } catch (JSONException e) {
                    // A JSON failure only logs and keeps json as it was before that block.
                    LogHelper.e(TAG, "Can not attach code: " + e);
                }
            }
        }
        return json;
    }

    /**
     * Maps the server numbers 1, 2, 3 and 5 to failed, succeed, calling and busy; every other
     * number becomes unknown.
     */
    private static PostPhoneNumberCallback.CallStatus toCallStatus(int status) {
        switch (status) {
            case STATUS_FAIL:
                return PostPhoneNumberCallback.CallStatus.failed;
            case STATUS_SUCCESS:
                return PostPhoneNumberCallback.CallStatus.succeed;
            case STATUS_WAIT:
                return PostPhoneNumberCallback.CallStatus.calling;
            case STATUS_BUSY:
                return PostPhoneNumberCallback.CallStatus.busy;
            default:
                return PostPhoneNumberCallback.CallStatus.unknown;
        }
    }

    /**
     * Result of posting the phone form: the next form with its call status, the phone form sent
     * back with errors, or an error without details.
     */
    public interface PostPhoneNumberCallback extends Callbacks.Callback {

        enum CallStatus {
            unknown,
            failed,
            calling,
            succeed,
            busy
        }

        void onNextForm(FormBuilder formBuilder, CallStatus callStatus);

        void onFormInvalid(FormBuilder formBuilder);

        void onError();
    }

    /**
     * Result of one call status check: the mapped status, or an error without details.
     */
    public interface ConfirmCallStatusCallback extends Callbacks.Callback {

        void onStatus(PostPhoneNumberCallback.CallStatus status);

        void onError();
    }

    /**
     * Result of sendConfirmCode. onSuccess gets the code that was sent; onFailed covers both a
     * missing call code and a rejected one; onError covers a missing response and network errors.
     */
    public interface SendCodeCallback extends Callbacks.Callback {

        void onSuccess(String code);

        void onFailed();

        void onError();
    }
}
