/*
 * Runs a phone number confirmation screen as a state machine. It loads a phone form, chooses
 * between confirming by incoming call or by SMS code, posts the number, and then either polls the
 * call status until a code can be sent or posts the entered code. Server responses arrive through
 * callback fields that call the step helpers. Every step change goes through setStateAndStep,
 * which records the state and step and redraws the attached fragment through updateView. The call
 * or SMS choice combines the variants offered in the form's type field with device checks (phone
 * type, SIM state, call-log permission) and a flag that turns off call confirmation after a
 * failure. Typed phone and code values survive recreation through ConfirmSaveHelper and are put
 * back into the fields each time the form is shown.
 */
package ru.lorrevio.client.v2.view.realstatus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.PhoneConfirmController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.Variant;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.PhoneInputField;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * Steps: 0 - loading phone form, 1 - phone input, 2 - waiting for call activation,
 * 3 - message code input, 4 - confirmed.
 */
public class PhoneConfirmMediator extends FragmentMediator<PhoneConfirmFragment> {

    private static final String TAG = PhoneConfirmMediator.class.getSimpleName();

    /**
     * Keys looked up in the form with getFieldByFormField; the two variant keys are matched
     * against the type field's variant keys ignoring case.
     */
    public static final String FIELD_PHONE_INPUT = "phone";
    public static final String FIELD_CODE_INPUT = "code";
    public static final String FIELD_CONFIRM_TYPE = "type";
    public static final String FIELD_VARIANT_SMS = "sms";
    public static final String FIELD_VARIANT_CALL = "call";

    /**
     * Call wait limit in milliseconds (60 seconds), measured from callStartTime by
     * isWaitingTimerExhausted.
     */
    private static final long MAX_WAIT_CALL_STATUS_TIME = 60000l;

    private final TelephonyManager telephonyManager;
    private final PermissionsManager permissionsManager;

    /**
     * Filled by the injector in onMediatorCreate, then unsubscribed and nulled in
     * onMediatorDestroy, so any method that uses it must run between those two.
     */
    @Inject
    PhoneConfirmController controller;

    @Inject
    IAccountGateway accountGateway;

    private final AnalyticManager analyticManager;

    /**
     * currState picks what updateView shows; currStep picks which form is posted, retried or
     * displayed. Both change only through setStateAndStep.
     */
    private int currState = PhoneConfirmState.GET;
    private int currStep = 0;

    /**
     * phoneInputField is replaced only when a new form's phone field is a PhoneInputField;
     * otherwise the earlier one stays.
     */
    private PhoneInputField phoneInputField;
    private Field confirmTypeField;
    private Field codeField;

    private FormBuilder phoneForm;
    private FormBuilder codeForm;

    /**
     * Set when a stored SMS code was prefilled into the code field.
     */
    private boolean autoConfirmRealStatus;

    private ViewDecorator viewDecorator;

    /**
     * Once set to true nothing in this class sets it back, so every later updateConfirmationType
     * picks Message.
     */
    private boolean callActivationDisabled = false;
    /**
     * Wall-clock millis when step 2 was entered.
     */
    private long callStartTime;
    /**
     * Null until updateConfirmationType runs; stepToPhoneInput and mPostPhoneCallback treat null
     * the same as Message.
     */
    private ConfirmType confirmType = null;
    /**
     * Holds the last saved phone and code text; replaced by restoreSaveHelper and emptied by reset
     * when a call send fails.
     */
    private ConfirmSaveHelper saveHelper;
    /**
     * Variants parsed from the type field. Their selected flags are read as server availability
     * and are rewritten by postPhoneNumberForm.
     */
    private Variant smsVariant;
    private Variant callVariant;

    public PhoneConfirmMediator(AnalyticManager analyticManager,
                                TelephonyManager tm,
                                PermissionsManager permissionsManager) {
        this.analyticManager = analyticManager;
        this.telephonyManager = tm;
        this.permissionsManager = permissionsManager;
        this.saveHelper = new ConfirmSaveHelper();
    }

    @Override
    protected void onMediatorCreate() {
        // Injection must come first, because loadPhoneInputForm below uses the injected
        // controller.
        Injector.getAppComponent().inject(this);

        // Restores the saved phone and code text before the form loads, so displayForm can put it
        // back.
        restoreSaveHelper(mSavedInstanceState);

        loadPhoneInputForm();
    }

    public static PhoneConfirmMediator newInstance(PhoneConfirmFragment fragment) {
        return new PhoneConfirmMediator(
                new AnalyticManager(MambaApplication.getContext()),
                (TelephonyManager) fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE),
                PermissionsManager.get());
    }

    @Override
    protected void onMediatorStart() {
        // Redraws the current state each time the fragment starts, since state changes made while
        // mView is null are not drawn.
        updateView();
    }

    @Override
    protected void onMediatorStop() {}

    @Override
    protected void onMediatorDestroy() {
        // The null check lets destroy run more than once, because the controller is set to null
        // right after.
        if (null != controller) {
            controller.unsubscribe(this);
        }
        controller = null;
    }

    public void onConfirmRequest() {
        LogHelper.i(TAG, "On confirm request");

        // Clears error marks on both forms so old field errors do not show alongside the new
        // response.
        if (codeForm != null) {
            codeForm.resetErrorState();
        }
        if (phoneForm != null) {
            phoneForm.resetErrorState();
        }

        // Shows the loading overlay first. Only step 1 posts the phone form and only step 3 posts
        // the code; other steps post nothing.
        setState(PhoneConfirmState.POST);
        switch (currStep) {
            case 1:
                postPhoneNumberForm();
                break;
            case 3:
                postMessageCodeForm();
                break;
        }
    }

    public void loadPhoneInputForm() {
        LogHelper.i(TAG, "Get phone confirm form.");
        // The result arrives in formBuilderCallback.
        controller.getPhoneNumberForm(this, formBuilderCallback);
    }

    private Callbacks.FormBuilderCallback formBuilderCallback = new Callbacks.FormBuilderCallback() {
        @Override
        public void onFormAvailable(FormBuilder form) {
            LogHelper.d(TAG, "Phone input form loading completed");

            // updateForm must run before the checks below, because canUseCallConfirm reads
            // phoneForm and the callVariant parsed from it.
            updateForm(form);

            // When call confirmation is possible and the call-log permission can still be asked
            // for, the request is made and the type choice and status check are left to
            // onRequestPermissionsResult; otherwise both run right away.
            if (canUseCallConfirm() && shouldCheckPermissions()) {
                requestCallPermissionIfNeeded();
            } else {
                updateConfirmationType();
                checkCallStatus();
            }
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Phone input form loading error");

            // The step is left unchanged, so onRetryRequest at step 0 reloads the form.
            setState(PhoneConfirmState.ERROR);
        }
    };

    /* Permissions */

    private void requestCallPermissionIfNeeded() {
        LogHelper.v(TAG, "Check permissions for phone interactions...");

        // The permission is asked for only while loading or on phone input (steps 0 and 1).
        if ((currStep != 0) && (currStep != 1)) {
            LogHelper.v(TAG, "Curr step=" + currStep + ", it is too late for asking permission");
            return;
        }

        if (permissionsManager.isReadCallsGranted()) {
            LogHelper.d(TAG, "User already granted access to the phone call history");

            return;

        } else if (permissionsManager.neverAskForReadCalls(mView)) {
            LogHelper.d(TAG, "User finally blocked access to the phone call history");

            return;
        }

        LogHelper.v(TAG, "Requesting phone permissions");
        permissionsManager.requestReadCallsPermission(mView);
    }

    public boolean shouldCheckPermissions() {
        // True only when the permission is neither granted nor permanently refused, so a request
        // could still show a dialog.
        return !(permissionsManager.isReadCallsGranted() || permissionsManager.neverAskForReadCalls(mView));
    }

    public boolean canUseCallConfirm() {
        // Call confirmation needs all three: no stored SMS code usable through the form's code
        // field, a phone-capable device with a ready SIM, and a selected call variant. phoneForm
        // must already be set.
        return !isSilentCodeConfirmation(phoneForm) &&
                isTelephonyAvailable(telephonyManager) &&
                isMethodAvailableOnServer(callVariant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the phone permission request is handled here.
        if (requestCode == PermissionsManager.REQUEST_PHONE_PERMISSION) {

            // An empty grantResults array counts as a denial and shows the settings snackbar.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogHelper.d(TAG, "On phone history granted by user");

            } else {
                ViewUtility.showSnackbar(
                        mView.getActivity(),
                        mView.getString(R.string.open_settings_phone),
                        R.string.open_settings_ok,
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsManager.get().intentToAppSettings(mView.getActivity());
                            }
                        }
                );

                LogHelper.d(TAG, "On phone history denied by user");
            }

            // Runs on grant and on denial alike, so the flow goes on either way with the type
            // recomputed from the new permission state.
            updateConfirmationType();
            checkCallStatus();
        }
    }

    /* Check call status */

    public void checkCallStatus() {
        LogHelper.d(TAG, "Check call status...");
        // The result goes to callStatusCallback and then to handleCallStatus; polling during step
        // 2 uses mCallStatusPollingCallback instead.
        controller.checkCallStatus(this, callStatusCallback);
    }

    public int getCurrState() {
        return currState;
    }

    public int getCurrStep() {
        return currStep;
    }

    private PhoneConfirmController.ConfirmCallStatusCallback callStatusCallback = new PhoneConfirmController.ConfirmCallStatusCallback() {
        @Override
        public void onStatus(PhoneConfirmController.PostPhoneNumberCallback.CallStatus status) {
            handleCallStatus(status);
        }

        @Override
        public void onError() {
            LogHelper.d(TAG, "On check call status error");

            setState(PhoneConfirmState.ERROR);
        }
    };

    /**
     * Maps the first status check after the form loads. unknown tries the form's own code field,
     * failed goes to phone input, and calling, succeed, busy or any other value go to step 2 with
     * callStatusLoaded true.
     */
    private void handleCallStatus(PhoneConfirmController.PostPhoneNumberCallback.CallStatus status) {
        LogHelper.d(TAG, "On confirm status available: " + status + "; on step: " + currStep);

        switch (status) {
            case unknown:
                LogHelper.d(TAG, "Call status unknown. Go to some input.");

                goToFormInput();
                break;
            case failed:
                LogHelper.d(TAG, "Call status failed. Go to phone input.");

                stepToPhoneInput();
                break;
            case calling:
            case succeed:
            case busy:
            default:
                LogHelper.d(TAG, "Call succeed or will be later. Go to phone waiting.");

                stepToPhoneActivating(status, true);
                break;
        }
    }

    /* Form Post */

    public PhoneConfirmController.PostPhoneNumberCallback mPostPhoneCallback = new PhoneConfirmController.PostPhoneNumberCallback() {
        @Override
        public void onNextForm(FormBuilder formBuilder, CallStatus callStatus) {
            LogHelper.d(TAG, "On next form available: " + formBuilder);
            LogHelper.d(TAG, "Call status: " + callStatus + "; confirm type: " + confirmType);

            // Stores the returned form as the code form before stepping, since
            // stepToMessageActivating prefills codeField and builds the decorator from codeForm.
            updateCodeForm(formBuilder);
            // Call goes to step 2 with callStatusLoaded false; Message or null goes to code input
            // at step 3.
            if (confirmType == ConfirmType.Call) {
                stepToPhoneActivating(callStatus, false);
            } else {
                stepToMessageActivating();
            }
        }

        @Override
        public void onFormInvalid(FormBuilder formBuilder) {
            LogHelper.d(TAG, "On form invalid: " + formBuilder);

            // The returned form replaces phoneForm, which reparses the variants and the phone
            // field, and FORM_INVALID redraws it with its errors at the same step.
            updateForm(formBuilder);
            setState(PhoneConfirmState.FORM_INVALID);
        }

        @Override
        public void onError() {
            setState(PhoneConfirmState.ERROR);
        }
    };

    private void postPhoneNumberForm() {
        // Writes the chosen type into the form: each present variant is selected only if it
        // matches confirmType, and the type field takes that variant's key. Example: Message with
        // both variants present gives call false, sms true and a field value of smsVariant.key.
        // With a null confirmType neither variant is selected and the field keeps its value.
        if (null != callVariant) {
            callVariant.selected = (confirmType == ConfirmType.Call);
            if (callVariant.selected) {
                confirmTypeField.stringValue = callVariant.key;
            }
        }

        if (null != smsVariant) {
            smsVariant.selected = (confirmType == ConfirmType.Message);
            if (smsVariant.selected) {
                confirmTypeField.stringValue = smsVariant.key;
            }
        }

        LogHelper.d(TAG, "Post phone number form");

        // The response arrives in mPostPhoneCallback.
        controller.postPhoneNumberForm(this, phoneForm, mPostPhoneCallback);
    }

    /* Send code */

    private PhoneConfirmController.SendCodeCallback sendCodeCallback = new PhoneConfirmController.SendCodeCallback() {
        @Override
        public void onSuccess(String code) {
            LogHelper.d(TAG, "Code send success: " + code);

            // FINISH at step 4 makes updateView send the analytics event and complete the
            // fragment.
            setStateAndStep(PhoneConfirmState.FINISH, 4);
        }

        @Override
        public void onFailed() {
            LogHelper.e(TAG, "Code send failed");

            // A failed send ends the call route: call confirmation is disabled, the saved values
            // are cleared and the phone input is shown again with the message decorator.
            stepOutFromCallActivation();
        }

        @Override
        public void onError() {
            LogHelper.e(TAG, "Code send error");

            setState(PhoneConfirmState.ERROR);
        }
    };

    // Form callback for post code

    private Callbacks.FormPostCallback postCodeCallback = new Callbacks.FormPostCallback() {
        @Override
        public void onSuccess(String successMessage) {
            LogHelper.d(TAG, "On post message code form success: " + successMessage);

            // Same finish as a successful call code send.
            setStateAndStep(PhoneConfirmState.FINISH, 4);
        }

        @Override
        public void onFormInvalid(FormBuilder formBuilder) {
            LogHelper.d(TAG, "On message code form invalid");

            // The returned form replaces codeForm and codeField, so their errors show on the
            // redraw.
            updateCodeForm(formBuilder);
            setState(PhoneConfirmState.FORM_INVALID);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            LogHelper.d(TAG, "On code form invalid");

            setState(PhoneConfirmState.ERROR);
        }
    };

    private void postMessageCodeForm() {
        LogHelper.d(TAG, "Post message code form...");
        controller.postMessageCodeForm(this, codeForm, postCodeCallback);
    }

    /* Retry */

    public void onRetryRequest() {
        // Retry depends on the step: 0 reloads the form, 1 only redisplays the input, 2 goes back
        // to phone input, 3 rebuilds the code input (prefilling again if a stored code exists),
        // and 4 does nothing.
        switch (currStep) {
            case 0:
                loadPhoneInputForm();
                break;
            case 1:
                setState(PhoneConfirmState.INPUT);
                break;
            case 2:
                stepToPhoneInput();
                break;
            case 3:
                stepToMessageActivating();
                break;
            default:
                break;
        }
    }

    public void onResendRequest() {
        LogHelper.i(TAG, "On resend request");

        // Unlike stepToPhoneInput, codeForm is kept and the decorator is the "again" variant.
        stepToPhoneChange();
    }

    /* Utility methods */

    public void updateConfirmationType() {
        LogHelper.d(TAG, "Check confirm type...");

        // Backend and client preferences are combined, and the result is Call only when both say
        // Call. Example: the server selected the call variant and the device has a ready GSM SIM,
        // but call-log permission is missing, so the client prefers Message and confirmType
        // becomes Message.
        ConfirmType backendConfirmType;
        ConfirmType clientConfirmType;

        if (isMethodAvailableOnServer(callVariant)) {
            backendConfirmType = ConfirmType.Call;
        } else {
            backendConfirmType = ConfirmType.Message;
        }

        LogHelper.i(TAG, "Backend prefer: " + backendConfirmType);

        if (isTelephonyAvailable(telephonyManager) &&
                permissionsManager.isReadCallsGranted() &&
                !callActivationDisabled) {
            clientConfirmType = ConfirmType.Call;
        } else {
            clientConfirmType = ConfirmType.Message;
        }

        LogHelper.i(TAG, "Client prefer: " + clientConfirmType);

        if (backendConfirmType == ConfirmType.Call && clientConfirmType == ConfirmType.Call) {
            confirmType = ConfirmType.Call;
        } else {
            confirmType = ConfirmType.Message;
        }

        LogHelper.d(TAG, "Confirm type: " + confirmType);
    }

    public boolean isTelephonyAvailable(TelephonyManager manager) {
        return (isPhoneTypeAvailable(manager) && isSimReady(manager));
    }

    public boolean isMethodAvailableOnServer(Variant variant) {
        // Reads selected, not just presence, so a call variant sent unselected counts as
        // unavailable. After postPhoneNumberForm it reflects the chosen type until a new form is
        // parsed.
        return variant != null && variant.selected;
    }

    public boolean isSilentCodeConfirmation(FormBuilder formBuilder) {
        // True only when a non-empty stored SMS code exists and the form has a code field;
        // formBuilder must not be null.
        String savedRealStatusCode = accountGateway.getRealStatusConfirmSmsCode();
        return savedRealStatusCode != null && savedRealStatusCode.length() != 0 && hasCodeFieldInForm(formBuilder);
    }

    public boolean hasCodeFieldInForm(FormBuilder formBuilder) {
        return (formBuilder.getFieldByFormField(FIELD_CODE_INPUT) != null);
    }

    private void updateForm(FormBuilder form) {
        LogHelper.v(TAG, "Update form...");

        // Update phone form

        phoneForm = form;

        // Variants are parsed from the type field before the phone field is looked up.
        confirmTypeField = phoneForm.getFieldByFormField(FIELD_CONFIRM_TYPE);
        parseConfirmVariants(confirmTypeField);

        Class<PhoneInputField> phoneInputType = PhoneInputField.class;
        Field possiblePhoneField = phoneForm.getFieldByFormField(FIELD_PHONE_INPUT);

        // isInstance is false for null, so a missing or differently typed phone field keeps the
        // previous phoneInputField.
        if (phoneInputType.isInstance(possiblePhoneField)) {
            LogHelper.v(TAG, "There is a phone input field available");

            phoneInputField = (PhoneInputField) possiblePhoneField;
        }
    }

    private void updateCodeForm(FormBuilder formBuilder) {
        codeForm = formBuilder;
        // codeField is null when the form has no code field; displayForm passes it to the view as
        // it is.
        codeField = codeForm.getFieldByFormField(FIELD_CODE_INPUT);
    }

    private boolean isPhoneTypeAvailable(TelephonyManager manager) {
        LogHelper.d(TAG, "Checking phone type...");

        // Only GSM, CDMA and SIP count. NONE falls through to default and returns false, like any
        // other value.
        switch (manager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM:
                LogHelper.d(TAG, "Phone type: gsm");
                return true;
            case TelephonyManager.PHONE_TYPE_CDMA:
                LogHelper.d(TAG, "Phone type: cdma");
                return true;
            case TelephonyManager.PHONE_TYPE_SIP:
                LogHelper.d(TAG, "Phone type: sip");
                return true;
            case TelephonyManager.PHONE_TYPE_NONE:
                LogHelper.d(TAG, "Phone type: none");
            default:
                return false;
        }
    }

    private boolean isSimReady(TelephonyManager manager) {
        LogHelper.d(TAG, "Checking sim state...");

        // Only SIM_STATE_READY returns true; locked, PIN or PUK required, absent, unknown and any
        // other state return false.
        switch (manager.getSimState()) {
            case TelephonyManager.SIM_STATE_READY:
                LogHelper.d(TAG, "Sim state: ready");
                return true;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                LogHelper.d(TAG, "Sim state: locked");
                return false;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                LogHelper.d(TAG, "Sim state: pin required");
                return false;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                LogHelper.d(TAG, "Sim state: puk required");
                return false;
            case TelephonyManager.SIM_STATE_ABSENT:
                LogHelper.d(TAG, "Sim state: absent");
                return false;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                LogHelper.d(TAG, "Sim state: unknown");
            default:
                return false;
        }
    }

    private boolean isWaitingTimerExhausted() {
        // The comparison is strictly greater. Example: with callStartTime at 0 ms, a status at
        // 60000 ms is still within the wait, and one at 60001 ms is past it.
        return (System.currentTimeMillis() - callStartTime) > MAX_WAIT_CALL_STATUS_TIME;
    }

    /* Get auto confirm code */

    private void prefillSmsCode() {
        String code = accountGateway.getRealStatusConfirmSmsCode();
        // The stored code is used once: it is written to codeField, the auto-confirm flag is set,
        // and the store is overwritten with an empty string so the next call and
        // isSilentCodeConfirmation see nothing. codeField must be non-null whenever a code is
        // stored.
        if (!TextUtils.isEmpty(code)) {
            FieldValue fieldValue = new FieldValue.Builder().setType(FieldValue.TYPE_STRING).setValue(code).build();
            codeField.setFieldValue(fieldValue);

            autoConfirmRealStatus = true;

            accountGateway.setRealStatusConfirmSmsCode("");
        }
    }

    protected boolean shouldAutoConfirmRealStatus() {
        return autoConfirmRealStatus;
    }

    protected void dropShouldAutoConfirmRealStatus() {
        this.autoConfirmRealStatus = false;
    }

    /* Check confirm type */

    private void parseConfirmVariants(Field field) {
        LogHelper.v(TAG, "Parse confirm types from form...");

        // A null field, or null or empty variants, leave smsVariant and callVariant as they were.
        // A variant whose key matches neither constant is ignored, and a later duplicate key
        // replaces the earlier match.
        if (null != field &&
                null != field.variants &&
                !field.variants.isEmpty()) {
            for (Variant item : field.variants) {
                if (item.key.equalsIgnoreCase(FIELD_VARIANT_SMS)) {
                    smsVariant = item;

                    LogHelper.v(TAG, "Confirm with sms variant available: " + smsVariant);

                } else if (item.key.equalsIgnoreCase(FIELD_VARIANT_CALL)) {
                    callVariant = item;

                    LogHelper.v(TAG, "Confirm with call variant available: " + callVariant);
                }
            }
        }
    }

    /* Step helpers */

    private void goToFormInput() {
        LogHelper.d(TAG, "Go to form input. Check 'code' field in form...");

        // The phone form itself serves as the code form. Disabling calls first makes confirmType
        // Message before the code input is built.
        if (hasCodeFieldInForm(phoneForm)) {
            LogHelper.d(TAG, "Field 'code' available. Go to code input.");

            updateCodeForm(phoneForm);
            disableCallActivation();
            stepToMessageActivating();
        } else {
            LogHelper.w(TAG, "Field 'code' doesn't available. Go to phone input.");

            stepToPhoneInput();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        // Phone must be written before code: phoneToBundle replaces the contents bundle while
        // codeToBundle adds to the existing one, so the reverse order would lose the code.
        if (phoneInputField != null) {
            saveHelper.phoneToBundle(bundle, phoneInputField);
        }
        if (codeField != null) {
            saveHelper.codeToBundle(bundle, codeField);
        }
    }

    private void restoreSaveHelper(Bundle bundle) {
        // Without a saved bundle, the helper created in the constructor is kept.
        if (bundle != null) {
            saveHelper = ConfirmSaveHelper.fromBundle(bundle);
        }
    }

    /* Steps */

    private void setState(@PhoneConfirmState.State int state) {
        // -1 tells setStateAndStep to keep currStep.
        setStateAndStep(state, -1);
    }

    private void setStateAndStep(@PhoneConfirmState.State int state, int step) {
        this.currState = state;
        if (step != -1) {
            this.currStep = step;
        }

        LogHelper.v(TAG, "Curr step: " + currStep + ", state: " + currState);

        // Every state change redraws; with no view attached, the state is drawn later by
        // onMediatorStart.
        updateView();
    }

    private void stepToPhoneInput() {
        LogHelper.d(TAG, "Step to phone input");

        // Cleared before the decorator is built, so the phone-input decorator gets no code form.
        codeForm = null;

        ViewDecorator.Builder.Type decoratorType;
        if (confirmType == ConfirmType.Call) {
            decoratorType = ViewDecorator.Builder.Type.PhoneInput4Call;
        } else {
            decoratorType = ViewDecorator.Builder.Type.PhoneInput4Message;
        }

        updateFormDecorator(decoratorType);
        setStateAndStep(PhoneConfirmState.INPUT, 1);
    }

    private void stepToPhoneChange() {
        LogHelper.d(TAG, "Step to phone change");

        updateFormDecorator(ViewDecorator.Builder.Type.PhoneInput4MessageAgain);
        setStateAndStep(PhoneConfirmState.INPUT, 1);
    }

    private void stepToPhoneActivating(PhoneConfirmController.PostPhoneNumberCallback.CallStatus status, boolean callStatusLoaded) {
        LogHelper.d(TAG, "Step to phone activating process");

        // The overlay is shown first. callStartTime is then set before processCallStatus, so its
        // timeout check counts from now.
        setStateAndStep(PhoneConfirmState.POST, 2);

        callStartTime = System.currentTimeMillis();
        processCallStatus(status, callStatusLoaded);
    }

    private void stepToMessageActivating() {
        LogHelper.d(TAG, "Step to message activating process");

        updateFormDecorator(ViewDecorator.Builder.Type.MessageCodeInput);
        prefillSmsCode();
        setStateAndStep(PhoneConfirmState.INPUT, 3);
    }

    private void stepOutFromCallActivation() {
        LogHelper.v(TAG, "Step out from call activation with fail.");

        // Disabling calls recomputes confirmType as Message, so stepToPhoneInput then picks the
        // message decorator.
        disableCallActivation();
        if (saveHelper != null) {
            saveHelper.reset();
        }
        stepToPhoneInput();
    }

    /* Call confirm status processing */

    private void disableCallActivation() {
        LogHelper.d(TAG, "Disable call activation type.");

        this.callActivationDisabled = true;
        updateConfirmationType();
    }

    private void processCallStatus(PhoneConfirmController.PostPhoneNumberCallback.CallStatus status, boolean callStatusCallback) {
        // Past the 60-second limit any status, even calling or succeed, is handled as failed.
        if (isWaitingTimerExhausted()) {
            LogHelper.d(TAG, "Waiting timer has exhausted. Falling back to code input");

            status = PhoneConfirmController.PostPhoneNumberCallback.CallStatus.failed;
        }

        switch (status) {
            case unknown:
            case failed:
                LogHelper.d(TAG, "Call failed. Go to phone input.");

                stepOutFromCallActivation();
                break;
            case calling:
                LogHelper.d(TAG, "Call waiting. Do nothing.");

                // On a calling status another check is started. A status from the first check uses
                // the two-argument checkCallStatus, while a status from a phone post passes 5.
                // Every later status comes through mCallStatusPollingCallback with false, so it
                // uses the form with 5.
                if (callStatusCallback) {
                    controller.checkCallStatus(this, mCallStatusPollingCallback);
                } else {
                    controller.checkCallStatus(this, 5, mCallStatusPollingCallback);
                }
                break;
            // busy has no break and runs the succeed branch as well, so the code is sent.
            case busy:
                LogHelper.d(TAG, "Call is busy. Check for missed calls and fallback further.");
            case succeed:
                LogHelper.d(TAG, "Call succeed. Send numbers.");

                // The result of sending the code arrives in sendCodeCallback.
                controller.sendConfirmCode(3, mView.getActivity(), phoneForm, sendCodeCallback);
                break;
            default:
                break;
        }
    }

    public PhoneConfirmController.ConfirmCallStatusCallback mCallStatusPollingCallback = new PhoneConfirmController.ConfirmCallStatusCallback() {
        @Override
        public void onStatus(PhoneConfirmController.PostPhoneNumberCallback.CallStatus status) {
            // Always false, so follow-up checks use the overload that passes 5.
            processCallStatus(status, false);
        }

        @Override
        public void onError() {
            LogHelper.e(TAG, "On confirm status update error");

            setState(PhoneConfirmState.ERROR);
        }
    };

    /* View updating */

    private void updateView() {
        if (mView == null) {
            return;
        }

        // The view's state codes differ from PhoneConfirmState values: GET sends 0, POST sends 1
        // and ERROR sends 4. INPUT and FORM_INVALID both draw the form, and FINISH reports
        // "phone_confirmed" and completes the fragment.
        switch (currState) {
            case PhoneConfirmState.GET:
                LogHelper.v(TAG, "Display loading");
                mView.setState(0);
                break;
            case PhoneConfirmState.INPUT:
                displayForm();
                break;
            case PhoneConfirmState.POST:
                LogHelper.v(TAG, "Display loading overlay");
                mView.setState(1);
                break;
            case PhoneConfirmState.ERROR:
                LogHelper.v(TAG, "Display loading error");
                mView.setState(4);
                break;
            case PhoneConfirmState.FORM_INVALID:
                LogHelper.v(TAG, "Display form input error");
                displayForm();
                break;
            case PhoneConfirmState.FINISH:
                analyticManager.sendSimple("phone_confirmed");
                mView.complete();
                break;
        }
    }

    private void displayForm() {
        LogHelper.v(TAG, "Display form");

        // Any step but 3 shows the phone field, set to the saved phone text (null after reset).
        // Step 3 shows the code field, which is refilled only when a saved code exists. Decoration
        // runs last, after the fields are in place.
        if (currStep != 3) {
            if (null != phoneForm &&
                    null != phoneInputField) {
                phoneInputField.setCodelessNumberValue(saveHelper.mPhoneValue);
            }

            mView.displayPhoneInput(phoneInputField);
            mView.hideChangePhoneOption();
        } else {
            if (codeForm != null && codeField != null && saveHelper.mCodeValue != null) {
                codeField.setFieldValue(new FieldValue.Builder().setType(FieldValue.TYPE_STRING)
                        .setValue(saveHelper.mCodeValue).build());
            }
            mView.displayCodeInput(codeField);
            mView.displayChangePhoneOption();
        }

        if (viewDecorator != null) {

            viewDecorator.decorateForm();
        }
    }

    /* Support */

    private void updateFormDecorator(ViewDecorator.Builder.Type decoratorType) {
        LogHelper.v(TAG, "Update form decorator by type " + decoratorType);

        // Built from the current phoneForm and codeForm, so callers must set those before calling
        // this.
        viewDecorator = new ViewDecorator
                .Builder(decoratorType)
                .build(mView, phoneForm, codeForm);
    }

    /**
     * Confirmation route chosen by updateConfirmationType.
     */
    enum ConfirmType {
        Call, Message
    }

    /**
     *   In desire to not to create custom superclass for saved instance bundle parcelable
     * we compose all data as a bundle.
     */
    public static class ConfirmSaveHelper {

        protected static final String EXTRA_STORED_CONFIRM_HELPER_CONTENTS = "extra_stored_confirm_helper_contents";

        /**
         * Last phone and code text, written by the bundle methods or read back by fromBundle, and
         * used by displayForm.
         */
        protected String mPhoneValue;

        protected String mCodeValue;

        protected ConfirmSaveHelper() {
        }

        public Bundle phoneToBundle(@NonNull Bundle bundle, @NonNull PhoneInputField phoneInputField) {
            Bundle contents = new Bundle();
            // A fresh contents bundle holds only the phone and replaces any earlier contents
            // stored under the key.
            contents.putString("bundle_key_phone", phoneInputField.getCodelessNumberValue());
            mPhoneValue = phoneInputField.getCodelessNumberValue();
            bundle.putParcelable(EXTRA_STORED_CONFIRM_HELPER_CONTENTS, contents);
            return bundle;
        }

        public Bundle codeToBundle(@NonNull Bundle bundle, @NonNull Field codeField) {
            // Keep the phone value stored before in the same contents bundle
            Bundle contents = bundle.getParcelable(EXTRA_STORED_CONFIRM_HELPER_CONTENTS);
            if (contents == null) {
                contents = new Bundle();
            }
            contents.putString("bundle_key_code", codeField.stringValue);
            mCodeValue = codeField.stringValue;
            bundle.putParcelable(EXTRA_STORED_CONFIRM_HELPER_CONTENTS, contents);
            return bundle;
        }

        public static ConfirmSaveHelper fromBundle(@NonNull Bundle bundle) {
            ConfirmSaveHelper helper = new ConfirmSaveHelper();
            // With no contents bundle, both values stay null; a missing key inside it also gives
            // null.
            Bundle contents = bundle.getParcelable(EXTRA_STORED_CONFIRM_HELPER_CONTENTS);

            if (null != contents) {
                helper.mPhoneValue = contents.getString("bundle_key_phone");
                helper.mCodeValue = contents.getString("bundle_key_code");
            }

            return helper;
        }

        public void reset() {
            // With both values cleared, displayForm sets the phone field to null and skips the
            // code refill.
            mPhoneValue = null;
            mCodeValue = null;
        }
    }
}
