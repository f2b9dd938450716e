/*
 * The mediator's State decides what the fragment shows. Controller callbacks change that state
 * only through changeState. The first callback set handles loading the form. The second, used
 * after the button click, either brings back the form with errors or ends the flow with a message.
 * formOptions is built once per class and sets how fields render: which fields take focus and
 * which are validated.
 */
package ru.lorrevio.client.v2.view.login;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.RestorePasswordController;
import ru.lorrevio.client.v2.formbuilder.model.options.BlockOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.FieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.Options;
import ru.lorrevio.client.v2.formbuilder.model.options.validation.PhoneValidator;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.render.FormBuilderRenderer;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Drives the restore flow: it loads the form, prefills the saved login, posts the form and handles
 * the result. The state outlives the view, and updateView replays it whenever a view is
 * attached.
 */
public class RestorePasswordFragmentMediator extends FragmentMediator<RestorePasswordFragment> {

    private static final String TAG = "RestorePasswordFragmentMediator";

    /**
     * Set by the members injector in onMediatorCreate and nulled in onMediatorDestroy.
     */
    @Inject RestorePasswordController controller;

    /**
     * Starts as DATA_LOADING, so a view attached before the form arrives shows the progress
     * indicator.
     */
    private State state = State.DATA_LOADING;

    /**
     * Null until the first onFormAvailable; replaced by each form a callback returns.
     */
    private FormBuilder form;

    /**
     * Text passed to the credential login screen once the state is DATA_SENT; each sent callback
     * overwrites it.
     */
    private String message;

    private static final IOptions formOptions;

    static {
        BlockOptions blockOptions = new BlockOptions.Builder().build();
        FieldOptions fieldOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setShowDesc(true)
                .build();
        FieldOptions idOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setFocused(true)
                .setShowDesc(true)
                .build();
        FieldOptions phoneOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setFocused(true)
                .setShowDesc(true)
                .setValidator(new PhoneValidator())
                .build();
        // Fields named "id" and "phone" get their own options with focus set, and "phone" is also
        // validated; every other field uses the shared fieldOptions.
        formOptions = new Options.Builder(blockOptions, fieldOptions)
                .addUniqueFieldOptions("id", idOptions)
                .addUniqueFieldOptions("phone", phoneOptions)
                .build();
    }

    private Callbacks.FormBuilderCallback formCallback = new Callbacks.FormBuilderCallback() {

        @Override
        public void onFormAvailable(FormBuilder form) {
            // Prefilling runs before the form is stored and rendered, so the saved login appears
            // on the first render.
            fillSavedLogin(form);
            RestorePasswordFragmentMediator.this.form = form;
            changeState(State.DATA_RECEIVED);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            changeState(State.DATA_ERROR);
        }
    };

    private Callbacks.ResetPasswordCallback resetPasswordCallback = new Callbacks.ResetPasswordCallback() {

        @Override
        public void onFormInvalid(FormBuilder form) {
            LogHelper.d(TAG, "Password reset callback. Form invalid");
            // The returned form replaces the stored one and goes back to DATA_RECEIVED, so
            // showFormView renders it again and reports each block error.
            RestorePasswordFragmentMediator.this.form = form;
            changeState(State.DATA_RECEIVED);
        }

        @Override
        public void onPasswordReset(String message) {
            LogHelper.d(TAG, "Password reset callback. Password succesfully reseted");
            RestorePasswordFragmentMediator.this.message = message;
            changeState(State.DATA_SENT);
        }

        @Override
        public void onUserUnavailable(String message) {
            LogHelper.d(TAG, "Password reset callback. User unavailble");
            // The server message is ignored and the local string is used instead, also while no
            // view is attached.
            RestorePasswordFragmentMediator.this.message = MambaApplication.getContext().getString(R.string.restore_profile_not_exist);
            changeState(State.DATA_SENT);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.d(TAG, "Password reset callback. Unknown error");
            changeState(State.DATA_ERROR);
        }
    };

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
        // Requested once per mediator creation; the same mediator reference is later passed to
        // unsubscribe.
        controller.getForm(this, formCallback);
    }

    @Override
    protected void onMediatorStart() {
        updateView();
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    public void onMediatorDestroy() {
        if(controller != null) {
            // Uses the same mediator reference that was passed to getForm and postForm.
            controller.unsubscribe(this);
        }
        controller = null;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_password:
                // Only the fragment is switched to loading; state stays DATA_RECEIVED, so a
                // restart before the answer arrives shows the form again.
                mView.setState(RestorePasswordFragment.STATE.LOADING);
                // The form goes out serialised as JSON; the answer arrives through
                // resetPasswordCallback.
                controller.postForm(this, form.getJsonString(), resetPasswordCallback);
                break;
        }
    }

    private void changeState(State newState) {
        state = newState;
        updateView();
    }

	private void updateView() {
		if(mView == null) {
			return;
		}
		// DATA_SENT has no screen of its own: each time it is applied, including replays on start,
		// it runs onFormSent.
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

	private void showLoadingView() {
		mView.setState(RestorePasswordFragment.STATE.LOADING);
	}

	private void showFormView() {
		mView.setState(RestorePasswordFragment.STATE.IDLE);

        // A new renderer builds a fresh view from the current form and the shared formOptions on
        // every call.
        mView.showForm(new FormBuilderRenderer(mView.getActivity()).render(form, formOptions));

        // showSnackBar is called once for each block that reports an error.
        for(Block block : form.blocks) {
            if(block.hasError()) {
                mView.showSnackBar(block.error);
            }
        }
	}

    public void onFormSent() {
        MambaUiUtils.hideSoftKeyboard(mView.getActivity());
        // For-result launches return RESULT_OK and close the activity; otherwise the credential
        // login screen opens with the stored message.
        if(mView.isForResult()) {
            mView.getActivity().setResult(Activity.RESULT_OK);
            mView.getActivity().finish();
        } else {
            MambaNavigationUtils.openCredentialLoginActivity(mView, message);
        }
	}

	private void showErrorView() {
		mView.setState(RestorePasswordFragment.STATE.ERROR);
	}

    /**
     * Does nothing when there is no view, no saved login or no "id" field, and never overwrites a
     * value already in the field.
     */
    private void fillSavedLogin(FormBuilder form) {
        String savedLogin = mView != null ? mView.getSavedLogin() : null;
        if(TextUtils.isEmpty(savedLogin)) {
            return;
        }

        Field idField = form.getFieldByFormField("id");
        if(idField != null && TextUtils.isEmpty(idField.stringValue)) {
            idField.stringValue = savedLogin;
        }
    }

    /**
     * Only stores the text; it is shown once the flow reaches DATA_SENT, unless a later reset
     * callback overwrites it first.
     */
    public void setErrorMessage(String message) {
        this.message = message;
    }

    /**
     * DATA_RECEIVED maps to the fragment's IDLE; DATA_SENT has no fragment state.
     */
    enum State {
        DATA_LOADING,
        DATA_RECEIVED,
        DATA_SENT,
        DATA_ERROR
    }
}
