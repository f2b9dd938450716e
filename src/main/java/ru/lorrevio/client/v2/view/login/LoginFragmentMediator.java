/*
 * Drives the login form as a small state machine. State 0 is loading, 1 means a form was received,
 * 2 means it is shown, 3 means it was sent and 4 is an error. LoginController callbacks store the
 * FormBuilder and move the state. setState records the state and renders it unless the view is
 * stopped; onMediatorStart replays the stored state. Sign-in posts the form and saves the account
 * email. A successful post emits the AUTHORIZATION/ADD data event that LoginActivityMediator acts
 * on.
 */
package ru.lorrevio.client.v2.view.login;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.InputType;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.formbuilder.model.options.BlockOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.FieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.Options;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.render.FormBuilderRenderer;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Loads the login form, renders it into LoginFragment, posts it on sign-in and reports success to
 * the activity. The current step is kept in state and replayed by updateView.
 */
public class LoginFragmentMediator extends FragmentMediator<LoginFragment> implements View.OnClickListener {
    private static final String LOG_TAG = "LoginFragmentMediator";
    private static final String FIELD_NAME_LOGIN = "login";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FIELD_NAME_LOGIN})
    @interface FormBuilderLoginField {}

    /**
     * Mediator states: 0 - loading, 1 - form received, 2 - form shown, 3 - form sent, 4 - error
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {}

    @Inject
    LoginController loginController;

    @Inject
    IAccountGateway accountGateway;

    /**
     * Holds the value last passed to setState, so a state reached while the view was stopped
     * survives until onMediatorStart.
     */
    @State
    private int state = 0;

    /**
     * Combine data of Form
     */
    private FormBuilder formBuilder;

    /**
     * Every field shows its icon. The login field also takes initial focus and uses a text
     * keyboard with the email-address variation.
     */
    private final static IOptions formOptions;
    static {
        final BlockOptions blockOptions = new BlockOptions.Builder().build();
        final FieldOptions defOptions = new FieldOptions.Builder().setShowIcon(true).build();
        final FieldOptions keyboardFocusedOptions = new FieldOptions.Builder().setShowIcon(true).setFocused(true).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).build();
        formOptions = new Options.Builder(blockOptions, defOptions).addUniqueFieldOptions(FIELD_NAME_LOGIN, keyboardFocusedOptions).build();
    }

    // Listen to LoginController events
    private Callbacks.FormBuilderCallback formCallback = new Callbacks.FormBuilderCallback() {
        // formBuilder is assigned before setState(1) because showFormView renders it.
        @Override
        public void onFormAvailable(FormBuilder mFormBuilder) {
            formBuilder = mFormBuilder;
            setState(1);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            setState(4);
        }
    };
    private Callbacks.FormPostCallback formPostCallback = new Callbacks.FormPostCallback() {
        @Override
        public void onSuccess(@Nullable String msg) {
            LogHelper.i(LOG_TAG, "onSuccess");
            setState(3);
        }

        // The post came back with a rejected form. State 1 re-renders it and shows a snackbar for
        // each block that has an error.
        @Override
        public void onFormInvalid(FormBuilder mFormBuilder) {
            LogHelper.i(LOG_TAG, "omFormInvalid");
            formBuilder = mFormBuilder;
            setState(1);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            setState(4);
        }
    };

    /**
     * IMediator implementation
     */
    @Override
    public void onMediatorCreate() {
        // Injection precedes requestLoginForm, which dereferences loginController.
        Injector.getAppComponent().inject(this);
        requestLoginForm();
    }

    @Override
    protected void onMediatorStart() {
        // Applies any state change that setState skipped while the view was stopped.
        updateView();
    }

    @Override
    protected void onMediatorStop() {}

    @Override
    public void onMediatorDestroy() {
        // Removes this mediator, the subscriber passed to getForm and postAuthorizationForm, so
        // later callbacks are not delivered to it.
        loginController.unsubscribe(this);
        loginController = null;
    }

    /**
     * Switches to loading and requests the login form
     */
    private void requestLoginForm() {
        // Loading is shown before the request is sent, so the progress view appears even if the
        // callback arrives immediately.
        setState(0);
        loginController.getForm(this, formCallback);
    }

    private void onRetryClick() {
        requestLoginForm();
    }

    /**
     * Действия пользователя над фрагментом
     * @param v View объект, над которым произведено действие
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_signin) {
            // Sets the fragment to loading directly without changing state, so state stays 2 until
            // a post callback arrives. saveAccountEmail runs right after the post is sent, before
            // its result is known.
            mView.setState(LoginFragment.STATE_LOADING);
            loginController.postAuthorizationForm(this, formBuilder, formPostCallback);
            saveAccountEmail();
        } else if (id == com.yonja.love.R.id.error_retry_button) {
            onRetryClick();
        }
    }

    /**
     * Public interface
     */
    protected String getLogin() {
        // Returns null if the form is not loaded or has no login field.
        return getFieldByName(FIELD_NAME_LOGIN);
    }

    /**
     * Private functionality
     */
    private void setState(@State int err) {
        // The state is stored even while stopped; only the rendering is deferred.
        state = err;

        if (mViewStopped) {
            return;
        }
        updateView();
    }

    /**
     * Разрешаем представлению обновить текущее состояние
     */
    private void updateView() {
        // With no view attached nothing is rendered; the stored state is applied later by
        // onMediatorStart.
        if (mView == null) { return; }

        switch (state) {
            case 0 :{
                showLoadingView();
                break;
            }
            case 1 :{
                showFormView();
                break;
            }
            case 2 :{
                showIdleView();
                break;
            }
            // The event is sent each time updateView runs in state 3, including a replay from
            // onMediatorStart.
            case 3 :{
                notifyFormSent();
                break;
            }
            case 4 :{
                showErrorView();
                break;
            }
        }
    }

    private void showLoadingView() {
        mView.setState(LoginFragment.STATE_LOADING);
    }

    /**
     * A new form view is rendered on each call and handed to the fragment, which swaps it into its
     * container. The final setState(2) re-enters updateView and shows idle, so state 1 lasts only
     * for one render and a restart replays idle without rendering again.
     */
    private void showFormView() {
        mView.setState(LoginFragment.STATE_IDLE);
        FormBuilderRenderer renderer = new FormBuilderRenderer(mView.getActivity());
        View form = renderer.render(formBuilder, formOptions);
        mView.showForm(form);

        for (Block block : formBuilder.blocks) {
            if (!block.hasError()) continue;

            mView.showSnackBar(block.error);
        }

        setState(2);
    }

    private void showIdleView() {
        mView.setState(LoginFragment.STATE_IDLE);
    }

    private void notifyFormSent() {
        LogHelper.i(LOG_TAG, "Form send complete. Notify with data event");
        // AUTHORIZATION and ADD are the pair LoginActivityMediator listens for.
        notifyDataUpdate(EventConfig.AUTHORIZATION, EventConfig.ADD);
    }

    private void showErrorView() {
        mView.setState(LoginFragment.STATE_ERROR);
    }

    /**
     * Safe lookup that yields null when there is no form or no matching field, or the field's
     * stringValue otherwise.
     */
    protected String getFieldByName(@FormBuilderLoginField String fieldName) {
        String ret = null;

        if (formBuilder != null) {
            Field field = formBuilder.getFieldByFormField(fieldName);
            if (field != null) {
                ret = field.stringValue;
            }
        }

        return ret;
    }

    private void saveAccountEmail() {
        String login = getLogin();
        String domain = "";
        if (!login.contains("@")) {
            String loginDomain = getFieldByName("domain");
            if (loginDomain != null) {
                if (!loginDomain.contains("@")) {
                    loginDomain = "@" + loginDomain;
                }
                domain = loginDomain;
            }
        }

        String email = login + domain;
        LogHelper.v(LOG_TAG, "Save entry account email into preferences: " + email);
        accountGateway.setAccountEmail(email);
    }
}
