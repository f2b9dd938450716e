/*
 * Drives the login screen through a small stage machine. initData stores the adapter and asks the
 * login controller for the form. The form callback keeps the form, and once an authorization APPLY
 * navigation event has also marked it ready, either completes the adapter's pending init or
 * renders the form directly. setStage records the stage, and applyStage maps it to view calls,
 * both at once (unless the view is stopped) and again on start; rendering the form moves straight
 * on to IDLE. Sign-in posts the current form and saves the login as the account email, and the
 * post result sets COMPLETE, FORM_RENDER with the returned form, or ERROR.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.ui.widget.holo.RestorePasswordTextView;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.component.FormBuilderUiFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.render.FormBuilderRenderer;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Managing state and data of Login Fragment.
 */
public class LoginFragmentMediator extends FragmentMediator<LoginFragment> implements
        RestorePasswordTextView.Callback, EventListener, ViewMediator.Representer {

    private static final String logTag = "LoginFragmentMediator";

    /**
     * Lint-only annotation limiting setStage arguments to the five stage constants; SOURCE
     * retention gives it no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOADING, FORM_RENDER, IDLE, COMPLETE, ERROR})
    @interface State {}
    private static final int LOADING = 0;
    private static final int FORM_RENDER = 1;
    private static final int IDLE = 2;
    private static final int COMPLETE = 3;
    private static final int ERROR = 4;

    /**
     * Current stage, starting at LOADING; it survives a stop so that applyStage can replay it when
     * the mediator starts again.
     */
    private int stage = LOADING;

    /**
     * Adapter that receives the result of form loading.
     * */
    private ViewMediator.DataPresentAdapter dataAdapter;

    /**
     * Current login form.
     */
    private FormBuilder formBuilder;

    @Inject
    LoginController loginController;

    @Inject
    IAccountGateway accountGateway;

    /**
     * Set only by an authorization APPLY event; the form is not handed on until this is true and a
     * form has arrived, in whichever order the two happen.
     */
    private boolean formReady;

    @Override
    public void onMediatorCreate() {
        // Fills loginController and accountGateway; must run before initData, which calls the
        // controller.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Replays any stage set while the view was stopped, because setStage skips applyStage in
        // that case.
        applyStage();
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorDestroy() {
        // Unsubscribes this mediator, the owner passed to getForm and postAuthorizationForm,
        // before dropping the controller reference.
        loginController.unsubscribe(this);
        loginController = null;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapterState) {
        dataAdapter = adapterState;
        loadForm();
    }

    @Override
    public void representInitData() {
        setStage(FORM_RENDER);
    }

    @Override
    public void representInitError(int errorCode) {
        // The error code is ignored, so every init error shows the same error state.
        setStage(ERROR);
    }

    /**
     * Actions
     * */
    private void loadForm() {
        loginController.getForm(this, formCallback);
    }

    private void retryDataInit() {
        dataAdapter.invalidateInitData();
    }

    public void onSigninBtnClick() {
        // Shows loading directly instead of through setStage, so stage keeps its previous value
        // until postCallback changes it.
        mView.setState(LoginFragment.STATE_LOADING);

        loginController.postAuthorizationForm(this, formBuilder, postCallback);

        // Runs once the post call returns, whatever result postCallback later reports.
        saveAccountEmail();
    }

    public void onErrorRetryBtnClick() {
        retryDataInit();
    }

    @Override
    public void onForgetPasswordClick() {
        openRestorePassword();
    }

    /**
     * Hides the keyboard and finishes the host activity.
     */
    protected void closeFragment() {

        // Both checks guard against a detached fragment, whose getActivity returns null.
        if (mView != null && mView.getActivity() != null) {
            MambaUiUtils.hideSoftKeyboard(mView.getActivity());
            mView.getActivity().finish();
        }
    }

    private String getLogin() {
        // Null when no form is loaded or the form has no field named login.
        return getFieldByName("login");
    }

    private void setStage(@State int stage) {
        this.stage = stage;
        // While stopped, only the stage is recorded; onMediatorStart applies it later.
        if(!mViewStopped) {
            applyStage();
        }
    }

    private void applyStage() {
        // Without a view nothing is shown, but the stored stage remains for the next call.
        if(mView != null) {
            switch (stage) {
                case LOADING: {
                    showLoading();
                    break;
                }
                case FORM_RENDER: {
                    showForm();
                    break;
                }
                // IDLE follows right after FORM_RENDER has drawn the form, so replaying it only
                // resets the view state and does not rebuild the form.
                case IDLE: {
                    showFormIfReady();
                    break;
                }
                case COMPLETE: {
                    showSendComplete();
                    break;
                }
                case ERROR: {
                    showError();
                    break;
                }
            }
        }
    }

    private void showLoading() {
        mView.setState(LoginFragment.STATE_LOADING);
    }

    private void showForm() {
        mView.setState(LoginFragment.STATE_IDLE);
        // A new factory and renderer are built from the current activity on each render, so the
        // stored formBuilder is drawn afresh each time.
        final FormBuilderUiFactory uiFactory = new FormBuilderUiFactory(mView.getActivity());
        final FormBuilderRenderer formBuilderRenderer = new FormBuilderRenderer(uiFactory);
        mView.showForm(formBuilderRenderer.render(this.formBuilder,
                LoginFormBuilderHelper.createRenderOptions(valueChangeListener)));

        // Every block carrying an error, for example in a form returned by onFormInvalid, gets its
        // own snackbar.
        for(Block block : formBuilder.blocks) {
            if (block.hasError()) {
                mView.showSnackBar(block.error);
            }
        }

        // Switching to IDLE at once means a later restart replays IDLE rather than rendering the
        // form and its snackbars again.
        setStage(IDLE);
    }

    private void showFormIfReady() {
        if (formReady && formBuilder != null) {
            mView.setState(LoginFragment.STATE_IDLE);
        }
    }

    private void showSendComplete() {
        LogHelper.i(logTag, "Form send complete. Notify with data event");
        // Publishes an authorization ADD data event; the stage stays COMPLETE, so each restart
        // publishes it again.
        notifyDataUpdate(EventConfig.AUTHORIZATION, EventConfig.ADD);
    }

    private void showError() {
        mView.setState(LoginFragment.STATE_ERROR);
    }

    /**
     * Screen navigation
     * */

    private void openRestorePassword() {
        final String login = getLogin();
        // Passes the current login, possibly null, which reaches RestorePasswordFragment through
        // the activity's intent extra and then the fragment's arguments.
        mView.startActivity(RestorePasswordActivity.getIntent(mView.getActivity(), login));
    }

    /**
     * Event callbacks listener.
     */
    private FormBuilderFieldWidget.OnValueChangeListener valueChangeListener =
            new FormBuilderFieldWidget.OnValueChangeListener() {
        // Rechecks after every field change whether the form allows login, and enables or disables
        // the button to match.
        @Override
        public void onChanged(IField field) {
            // Update login button availability
            mView.setLoginButtonEnabled(LoginFormBuilderHelper.isLoginAllowed(formBuilder));
        }
    };

    private Callbacks.FormBuilderCallback formCallback = new Callbacks.FormBuilderCallback() {
        @Override
        public void onFormAvailable(FormBuilder formBuilder) {
            // Stored before onFormReady, which requires a non-null form.
            LoginFragmentMediator.this.formBuilder = formBuilder;
            LoginFragmentMediator.this.onFormReady();
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            // The error details are dropped; code 0 is reported for every failure.
            dataAdapter.onDataInitError(0);
        }
    };

    private Callbacks.FormPostCallback postCallback = new Callbacks.FormPostCallback() {
        @Override
        public void onSuccess(String message) {
            LogHelper.i(logTag, "onSuccess");
            setStage(COMPLETE);
        }

        @Override
        public void onFormInvalid(FormBuilder formBuilder) {
            LogHelper.i(logTag, "omFormInvalid");
            // The returned form replaces the sent one so that showForm renders it and shows its
            // block errors.
            LoginFragmentMediator.this.formBuilder = formBuilder;
            setStage(FORM_RENDER);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            setStage(ERROR);
        }
    };

    private void onFormReady() {
        if(formReady && formBuilder != null) {
            // While the adapter waits for init it is told to complete; otherwise the form is
            // rendered directly.
            if(dataAdapter.isWaitingForDataInit()) {
                dataAdapter.onDataInitComplete();
            } else {
                setStage(FORM_RENDER);
            }
        }
    }

    void openSupportScreen() {
        MambaNavigationUtils.openSupportScreen(mView.getActivity());
    }

    /**
     * Reactions to navigation events
     */

    private void showContent() {
        mView.setState(LoginFragment.STATE_IDLE);
    }

    private void showProgress() {
        mView.setState(LoginFragment.STATE_LOADING);
    }

    private void markFormReady() {
        // Set before the check so that a form which arrived earlier is handed on now.
        formReady = true;
        onFormReady();
    }

    /**
     * Navigation event listening.
     */

    @Override
    public List<Integer> defineSourceCategories() {
        // Only authorization navigation events are received.
        return Arrays.asList(
                EventConfig.AUTHORIZATION
        );
    }

    @Override
    public void onNavigationUpdate(int category, int eventId) {
        switch (category) {
            // CANCEL restores the idle view, APPLY marks the form ready and REFRESH shows
            // progress; other event ids are ignored.
            case EventConfig.AUTHORIZATION: {
                switch (eventId) {
                    case EventConfig.CANCEL: {
                        showContent();
                        break;
                    }
                    case EventConfig.APPLY: {
                        markFormReady();
                        break;
                    }
                    case EventConfig.REFRESH: {
                        showProgress();
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDataUpdate(int category, int eventId, @Nullable Bundle data) {

    }

    /**
     * Reading field by name
     * */
    @Nullable
    protected String getFieldByName(String fieldName) {
        String result = null;
        if (formBuilder != null) {
            final Field field = formBuilder.getFieldByFormField(fieldName);
            if (field != null) {
                // Returns the field's raw string value, which can itself be null.
                result = field.stringValue;
            }
        }
        return result;
    }

    /**
     * Saves the entered login, completed with the domain, as the account email.
     */

    private void saveAccountEmail() {

        final String login = getLogin();
        String loginPostfix = "";
        if (!login.contains("@")) {
            final String emailPostfix = getFieldByName("domain");
            // Without a domain field, the bare login is saved.
            if (emailPostfix != null) {
                loginPostfix = emailPostfix.contains("@") ? emailPostfix : "@" + emailPostfix;
            }
        }

        final String email = login + loginPostfix;
        LogHelper.v(logTag, "Save entry account email into preferences: " + email);
        accountGateway.setAccountEmail(email);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FormBuilderLoginField {}


}
