/*
 * Drives the rejection screen: it keeps the current state, loads the form or profile through the
 * reject controller, and turns the results into calls on the fragment. Creation injects the
 * controllers, sets the state to the content type, requests the form and, for types 4 and 5 with
 * an authorized profile, the GDPR status; each start runs updateView again. Button clicks post an
 * edited form field in states 1 and 2 or close the screen. The GDPR widget's agree click leads
 * through password verification to a consent-withdrawal request.
 */
package ru.lorrevio.client.v2.view.reject;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.api.ApiErrorCode;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.controlles.reject.RejectContentController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class RejectContentFragmentMediator
        extends FragmentMediator<RejectContentFragment>
        implements View.OnClickListener, GdprRejectWidget.RejectDialogListener {

    private static final String TAG = "RejectContentFragmentMediator";

    /**
     * Filled by the generated members injector during onMediatorCreate and set back to null on
     * destroy.
     */
    @Inject
    RejectContentController rejectController;
    @Inject
    GdprController gdprController;
    @Inject
    IAccountGateway accountGateway;

    /**
     * Last form received from the server; it stays null until the first form arrives, and
     * updateField refuses to edit while it is null.
     */
    private FormBuilder formBuilder;
    /**
     * Fixed for the mediator's life and sent with every form and profile request.
     */
    private final int contentType;
    /**
     * Starts equal to contentType; updateView and onClick switch on it.
     */
    private int state;

    RejectContentFragmentMediator(final int viewType) {
        contentType = viewType;
    }

    /**
     * Each start refreshes the fragment from the current state, which also stops any loading
     * indicator.
     */
    @Override
    protected void onMediatorStart() {
        updateView();
    }

    @Override
    public void onMediatorCreate() {
        // Injection must run first, because the calls below use the injected controllers.
        Injector.getAppComponent().inject(this);

        setState(contentType);

        requestForm();

        if (isGdprStatusNeeded()) {
            requestGdprStatus();
        }
    }

    @Override
    protected void onMediatorStop() {

    }

    /**
     * Detaches from both controllers so that their callbacks no longer target this mediator.
     */
    @Override
    public void onMediatorDestroy() {
        if (rejectController != null) {
            rejectController.unsubscribe(this);
        }
        rejectController = null;

        if (gdprController != null) {
            gdprController.unbind(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        writeLog("onActivityResult " + resultCode);
        // Only a successful result for request code 10033 that carries data provides the verified
        // password used to withdraw GDPR consent.
        if(requestCode == 10033 && resultCode == Activity.RESULT_OK && null!=data) {
            final String password = data.getStringExtra("ru.lorrevio.client.v2.view.password.VerifyPasswordActivity.RESULT_EXTRA_PASSWORD");
            gdprController.withdrawConsent(this, mView.getGdprDeleteText(), password, gdprRejectCallback);
        }
    }

    @Override
    public void onClick(final View view) {
        // Fetched once per click; it may be null, so every use below checks it.
        final RejectContentFragment.OnRejectContentFragmentListener listener = mView.getListener();

        switch(view.getId()) {

            case R.id.reject_content_button:
                switch(state) {
                    // Update greeting text
                    case 1:
                        // Copies the entry text into the form's aboutme field and posts the form
                        // only when the copy succeeded; the answer arrives in formPostCallback.
                        if (updateField("aboutme", mView.getEntryText())) {
                            rejectController.postForm(this, 1,
                                    formBuilder.convertJsonString(), formPostCallback);

                            if (listener != null) {
                                listener.onStartLoading();
                            }
                        }
                        break;
                    // Returns to Main Screen immediately (No further actions applied)
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // These states have no editable value, so the button just closes the
                        // screen.
                        closeView();
                        break;
                    // Update user name and return to Main Screen
                    case 2:
                        // Same flow as state 1, but for the form's name field.
                        if (updateField("name", mView.getEntryText())) {
                            rejectController.postForm(this, 2,
                                    formBuilder.getJsonString(), formPostCallback);

                            if (listener != null) {
                                listener.onStartLoading();
                            }
                        }
                        break;
                    default:
                        LogHelper.w(TAG, "Mediator is in an unknown state! Click event skipped");
                        break;
                }
                break;
            case R.id.reject_content_footer_link:
                // State 5 opens the terms page from a string resource, and every other state opens
                // support.
                if (state != 5) {
                    MambaNavigationUtils.openSupport(mView.getActivity());
                } else {
                    mView.openWebScreen(R.string.term_url_mobile);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisagreeRejectClick() {
        writeLog("onDisagreeRejectClick");
    }

    /**
     * Agreeing first asks the user to confirm the password; the answer comes back through
     * onActivityResult.
     */
    @Override
    public void onAgreeRejectGdprClick() {
        writeLog("onAgreeRejectGdprClick");
        MambaNavigationUtils.openPasswordVerificationActivity(mView);
    }

    private void setState(int state) {
        LogHelper.v(TAG, "Mediator current state has been set to: " + state);
        this.state = state;
    }

    /**
     * Stops loading, then applies the state's texts before hiding or showing widgets, because the
     * fragment's setters skip hidden widgets. States 1 and 2 show the entry field. States 0 and 3
     * to 7 hide it along with the footer, 3 to 7 also hide the button, and 4 and 5 show the footer
     * again.
     */
    private void updateView() {
        // Null check view
        if (mView == null) {
            return;
        }

        RejectContentFragment.OnRejectContentFragmentListener listener = mView.getListener();
        if (listener != null) {
            listener.onStopLoading();
        }
        switch (state) {
            case 0:
                mView.setState(state);
                mView.hideEntryWidgets();
                break;
            case 1:
                mView.setState(state);
                mView.showEntryWidgets();
                mView.hideFooterWidget();
                break;
            case 2:
                mView.setState(state);
                mView.showEntryWidgets();
                mView.showFooterWidget();
                break;
            case 3:
                mView.setState(state);
                mView.hideEntryWidgets();
                mView.hideButtonWidget();
                break;
            case 4:
                mView.setState(state);
                mView.hideEntryWidgets();
                mView.hideButtonWidget();
                mView.showFooterWidget();
                break;
            case 5:
                mView.setState(state);
                mView.hideEntryWidgets();
                mView.hideButtonWidget();
                mView.showFooterWidget();
                break;
            case 6:
                mView.setState(state);
                mView.hideEntryWidgets();
                mView.hideButtonWidget();
                break;
            case 7:
                mView.setState(state);
                mView.hideEntryWidgets();
                mView.hideButtonWidget();
                break;
            default:
                // -1 is the fragment's reset value, so the fragment usually just logs that the
                // state has not changed.
                mView.setState(-1);
                break;
        }
    }

    /**
     * Sets a string value on the named form field and returns true. It returns false with a
     * warning when there is no form, when the text is null because the entry is hidden, or when
     * the field is missing; empty text is still written.
     */
    private boolean updateField(final @FormFieldKey String fieldKey, @Nullable final String newValue) {
        boolean result = false;
        if (formBuilder != null && newValue != null) {
            Field field = formBuilder.getFieldByFormField(fieldKey);
            if (field != null) {
                LogHelper.v(TAG, "Update Field [" + fieldKey + "]:" + field.stringValue + " ; new value: " + newValue);
                field.setFieldValue(new FieldValue.Builder()
                        .setType(FieldValue.TYPE_STRING)
                        .setValue(newValue).build());
                result = true;
            } else {
                LogHelper.w(TAG, "No such field [" + fieldKey + "] in FormBuilder !");
            }
        } else {
            LogHelper.w(TAG, "Form or input value is null: value = " + newValue);
        }
        return result;
    }

    /**
     * Stores the form so later clicks can edit it, then refreshes the view, which also stops
     * loading.
     */
    private void onFormReceived(FormBuilder formBuilder) {
        LogHelper.d(TAG, "Received Form: " + formBuilder.getJsonString());
        this.formBuilder = formBuilder;
        updateView();
    }

    /**
     * The server's form answer to a post ends the screen.
     */
    private void onFormPosted(FormBuilder formBuilder) {
        LogHelper.d(TAG, "Posted Form: " + formBuilder.getJsonString());
        closeView();
        RejectContentFragment.OnRejectContentFragmentListener listener = mView.getListener();
        if (listener != null) {
            listener.onStopLoading();
        }
    }

    /**
     * After a blocked-profile error, only the name state asks for the form again; other states
     * just show their content.
     */
    private void onProfileLocked() {
        if (state == 2) {
            LogHelper.d(TAG, "Profile is locked. Requesting form...");
            requestForm();
        } else {
            LogHelper.d(TAG, "Profile is locked, but obtained with another request. Show content");
            updateView();
        }
    }

    /**
     * Reloads data from server: the profile for name and profile rejects, the form otherwise.
     * */
    void reloadData() {
        // Name and profile rejects check the profile instead, and a successful profile load closes
        // the screen.
        if (state == 2
                || state == 4) {
            requestProfile();
        } else {
            requestForm();
        }
    }

    private void onRequestError() {
        // Reads the code of the last failed request from the controller; only blocked-profile
        // codes keep the screen open.
        final int errorCode = rejectController.getApiErrorCode();
        LogHelper.e(TAG, "onError: code = " + errorCode);

        if (ApiErrorCode.checkProfileBlocked(errorCode)) {
            onProfileLocked();
        } else {
            closeView();
        }
    }

    /**
     * Closes view {@link RejectContentFragment} and stops loading / updating state
     * */
    private void closeView() {
        // Loading is stopped before the close event is sent.
        if (mView != null) {
            RejectContentFragment.OnRejectContentFragmentListener listener = mView.getListener();
            if (listener != null) {
                listener.onStopLoading();
                listener.onViewClosed();
            }
        }
    }

    void requestForm() {
        rejectController.getForm(this, contentType, formCallback);
    }

    private void requestProfile() {
        rejectController.getProfile(this, contentType, profileCallback);
    }

    private void requestGdprStatus() {
        gdprController.getStatus(this, gdprStatusCallback);
    }

    /**
     * The GDPR status is requested only for content types 4 and 5, and only when the account
     * gateway reports an authorized profile.
     */
    private boolean isGdprStatusNeeded() {
        return (contentType == 4
                || contentType == 5)
                && accountGateway.hasAuthorizedProfile();
    }

    /**
     * Marks strings used as form field keys; the annotation is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FormFieldKey {
    }

    private Callbacks.FormBuilderCallback formCallback = new Callbacks.FormBuilderCallback() {

        @Override
        public void onFormAvailable(FormBuilder formBuilder) {
            LogHelper.d(TAG, "Form request: RECEIVED");
            onFormReceived(formBuilder);
        }

        @Override
        public void onError(ProcessErrorInfo processErrorInfo) {
            LogHelper.e(TAG, "Form request: ERROR");
            onRequestError();
        }
    };

    private Callbacks.ProfileMiniCallback profileCallback = new Callbacks.ProfileMiniCallback() {

        @Override
        public void onProfileMiniAvailable(IProfileMini profile) {
            LogHelper.d(TAG, "Profile request: RECEIVED");
            closeView();
        }

        @Override
        public void onError(ProcessErrorInfo processErrorInfo) {
            LogHelper.e(TAG, "Profile request: ERROR");
            onRequestError();
        }
    };

    private Callbacks.FormPostCallback formPostCallback = new Callbacks.FormPostCallback() {

        @Override
        public void onSuccess(String successMessage) {

        }

        @Override
        public void onFormInvalid(FormBuilder pFormBuilder) {
            // A form returned after posting is treated as completion and closes the screen.
            onFormPosted(pFormBuilder);
        }

        @Override
        public void onError(ProcessErrorInfo error) {
            // Keeps the screen open so the user can retry; loading stops, and a toast is shown
            // when an activity is available.
            LogHelper.w(TAG, "Modified Form has not been sent !");
            if (mView != null) {
                RejectContentFragment.OnRejectContentFragmentListener listener = mView.getListener();
                if (listener != null) {
                    listener.onStopLoading();
                }
                if (mView.getActivity() != null) {
                    Toast.makeText(mView.getActivity(), R.string.error_occured_try_again, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private final Callbacks.GdprStatusCallback gdprStatusCallback = new Callbacks.GdprStatusCallback() {

        @Override
        public void onReceived(final Date dateOfTermination) {
            mView.showGdprDescription(dateOfTermination);
        }

        // A missing or failed GDPR status leaves the widget as it is.
        @Override
        public void onGdprUnavailable() {
            // Silence
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            // Silence
        }
    };

    private final Callbacks.GdprRejectCallback gdprRejectCallback = new Callbacks.GdprRejectCallback() {

        @Override
        public void onSuccess() {

        }

        // The server asks for a password, so the verification flow starts again and returns
        // through onActivityResult.
        @Override
        public void onNeedPassword() {
            MambaNavigationUtils.openPasswordVerificationActivity(mView);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            // Errors are shown only as a toast, and only while an activity is attached.
            if (mView != null && mView.getActivity() != null) {
                Toast.makeText(mView.getActivity(), R.string.error_occured_try_again, Toast.LENGTH_LONG).show();
            }
        }
    };
}
