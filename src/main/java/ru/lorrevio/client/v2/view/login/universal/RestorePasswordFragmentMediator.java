/*
 * Drives the restore-password screen. It asks the controller for a form, shows a loading, form or
 * error state according to a State value, and posts the filled form back to request a reset.
 * Controller callbacks can arrive while no view is attached, so each callback only records the new
 * state. updateView, which onMediatorStart runs again, replays that state once mView exists.
 * Prefilling the saved login and looking up the "profile does not exist" text both need the view,
 * so both are deferred through pending flags.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.RestorePasswordController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.BlockOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.FieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.Options;
import ru.lorrevio.client.v2.formbuilder.model.options.validation.PhoneValidator;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.component.UniversalFormBuilderUiFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.render.FormBuilderRenderer;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class RestorePasswordFragmentMediator extends FragmentMediator<RestorePasswordFragment> {
    private static final String TAG = "RestorePasswordFragmentMediator";

    @Inject
    RestorePasswordController controller;

    @Inject
    IAccountGateway accountGateway;

    private FormBuilder formBuilder;
    private IOptions formOptions;
    /**
     * Text handed to the credential login activity once the state becomes DATA_SENT. It is set
     * from onPasswordReset's argument, from a string resource, or through setErrorMessage.
     */
    private String errorMessage;
    /**
     * Set when the user-unavailable callback arrives with no view, so that onFormSent looks up the
     * resource string later.
     */
    private boolean userUnavailablePending;
    /**
     * Set when the form arrives before the view is attached; onMediatorStart then prefills the
     * stored formBuilder.
     */
    private boolean prefillPending;

    /**
     * Starts as DATA_LOADING, so a view attached before any callback shows the progress state.
     */
    private State state = State.DATA_LOADING;

    private Callbacks.FormBuilderCallback formCallback = new Callbacks.FormBuilderCallback() {
        @Override
        public void onFormAvailable(FormBuilder formAnalytics) {
            // The prefill runs before the form is stored, so the saved login is already in the
            // "id" field when showFormView renders it.
            prefillLogin(formAnalytics);
            formBuilder = formAnalytics;
            changeState(State.DATA_RECEIVED);
        }

        @Override
        public void onError(ProcessErrorInfo error) {
            changeState(State.DATA_ERROR);
        }
    };

    private Callbacks.ResetPasswordCallback resetCallback = new Callbacks.ResetPasswordCallback() {
        @Override
        public void onFormInvalid(FormBuilder formWithErrors) {
            LogHelper.d(TAG, "Password reset callback. Form invalid");
            formBuilder = formWithErrors;
            changeState(State.DATA_RECEIVED);
        }

        @Override
        public void onPasswordReset(String email) {
            LogHelper.d(TAG, "Password reset callback. Password succesfully reseted");
            // The value passed in here is what the login screen receives as its message.
            errorMessage = email;
            // Clears a flag left by an earlier unavailable result, so that onFormSent does not
            // replace this message.
            userUnavailablePending = false;
            changeState(State.DATA_SENT);
        }

        @Override
        public void onUserUnavailable(String status) {
            LogHelper.d(TAG, "Password reset callback. User unavailble");
            // Resolving a string needs Resources from the view; without a view the lookup is
            // postponed.
            if (mView != null) {
                errorMessage = mView.getResources().getString(R.string.restore_profile_not_exist);
            } else {
                userUnavailablePending = true;
            }
            changeState(State.DATA_SENT);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.d(TAG, "Password reset callback. Unknown error");
            changeState(State.DATA_ERROR);
        }
    };

    private final FormBuilderFieldWidget.OnValueChangeListener valueChangeListener = new FormBuilderFieldWidget.OnValueChangeListener() {
        @Override
        public void onChanged(IField field) {
            // Enables the button only when the changed field's string value is non-empty. The "id"
            // and "phone" field options share this listener.
            mView.setGetPasswordButtonEnabled(!TextUtils.isEmpty(field.getStringValue()));
        }
    };


    @Override
    public void onMediatorCreate() {
        // Injection has to come before getForm, because controller is null until then.
        Injector.getAppComponent().inject(this);
        initOptions(valueChangeListener);
        controller.getForm(this, formCallback);
    }

    @Override
    protected void onMediatorStart() {
        // Both checks are needed: the flag says the form arrived while no view was attached, and
        // formBuilder holds that form.
        if (prefillPending && formBuilder != null) {
            prefillPending = false;
            prefillLogin(formBuilder);
        }
        updateView();
    }

    @Override
    public void onMediatorDestroy() {
        // Unsubscribing keeps later controller results from reaching this mediator after destroy;
        // controller is then left null.
        if (controller != null) {
            controller.unsubscribe(this);
        }
        controller = null;
    }

    @Override
    protected void onMediatorStop() {

    }

    public void onGetPasswordBtnClick() {
        // Shows progress at once; the reset callback later moves the state to DATA_RECEIVED,
        // DATA_SENT or DATA_ERROR.
        mView.setState(RestorePasswordFragment.STATE.LOADING);
        controller.postForm(this, formBuilder.getJsonString(), resetCallback);
    }

    private void changeState(State newState) {
        this.state = newState;
        updateView();
    }

    private void updateView() {
        // With no view the state is only kept, and onMediatorStart calls this method again after
        // the view attaches.
        if (mView != null) {
            switch (state) {
                case DATA_LOADING:
                    showLoadingView();
                    break;
                case DATA_RECEIVED:
                    showFormView();
                    break;
                case DATA_SENT:
                    onFormSent();
                    break;
                case DATA_ERROR:
                    showErrorView();
                    break;
            }
        }
    }

    private void showLoadingView() {
        mView.setState(RestorePasswordFragment.STATE.LOADING);
    }

    private void showFormView() {
        mView.setState(RestorePasswordFragment.STATE.IDLE);

        // A new factory and renderer are built on every call, using the current activity.
        UniversalFormBuilderUiFactory uiFactory = new UniversalFormBuilderUiFactory(mView.getActivity());
        FormBuilderRenderer renderer = new FormBuilderRenderer(uiFactory);
        mView.showForm(renderer.render(formBuilder, formOptions));

        // Each block that carries an error gets its own snackbar, so a form returned with two
        // block errors shows two snackbars.
        for (Block block : formBuilder.blocks) {
            if (block.hasError()) {
                mView.showSnackBar(block.error);
            }
        }
    }

    /**
     * Reached from updateView only after its mView null check, so mView is non-null here.
     */
    public void onFormSent() {
        if (userUnavailablePending) {
            userUnavailablePending = false;
            errorMessage = mView.getResources().getString(R.string.restore_profile_not_exist);
        }
        MambaUiUtils.hideSoftKeyboard(mView.getActivity());
        MambaNavigationUtils.openUniversalCredentialLoginActivity(mView, errorMessage);
    }

    /**
     * Options.Builder takes default options for blocks and for any field, and the "id" and "phone"
     * keys get their own options. Both keyed fields take focus and the value listener, and the
     * phone field also gets a PhoneValidator.
     */
    private void initOptions(FormBuilderFieldWidget.OnValueChangeListener onVauleChangedListener) {
        BlockOptions blockOptions = new BlockOptions.Builder().build();

        FieldOptions fieldListOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setShowName(true)
                .setShowDesc(false)
                .setHintMaxLines(3)
                .build();

        FieldOptions loginFieldOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setFocused(true)
                .setShowDesc(false)
                .setShowName(true)
                .shouldShowNameInMainText(true)
                .setOnValueChangeListener(onVauleChangedListener)
                .setHintMaxLines(3)
                .build();

        FieldOptions phoneFieldOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setFocused(true)
                .setShowDesc(false)
                .setValidator(new PhoneValidator())
                .setOnValueChangeListener(onVauleChangedListener)
                .build();

        formOptions = new Options.Builder(blockOptions, fieldListOptions)
                .addUniqueFieldOptions("id", loginFieldOptions)
                .addUniqueFieldOptions("phone", phoneFieldOptions)
                .build();
    }

    private void showErrorView() {
        mView.setState(RestorePasswordFragment.STATE.ERROR);
    }

    private void prefillLogin(FormBuilder builder) {
        // Without a view the saved login can't be read, so the prefill is flagged for
        // onMediatorStart.
        if (mView == null) {
            prefillPending = true;
            return;
        }
        String login = mView.getSavedLogin();
        if (TextUtils.isEmpty(login)) {
            return;
        }
        Field idField = builder.getFieldByFormField("id");
        // Fills the "id" field only when it is empty, so a value already in the form is kept.
        if (idField != null && TextUtils.isEmpty(idField.stringValue)) {
            idField.stringValue = login;
        }
    }

    /**
     * onFormSent uses this value unless a reset callback overwrites it first.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Each value maps to exactly one view method in updateView.
     */
    enum State {
        DATA_LOADING,
        DATA_RECEIVED,
        DATA_SENT,
        DATA_ERROR,
    }
}
