package ru.lorrevio.client.v2.view.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.profile.ProfileEditController;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * Mediator of a form page of the editor. The form comes from the question groups (form type 0) or
 * the settings forms (form type 1) under the page's tag; the user's values are written into that
 * form, which the host sends when the editor is saved.
 */
public class FormEditFragmentMediator<V extends FormEditFragment> extends EditFragmentMediator<V> {

    private static final String BUNDLE_KEY_FORM = "bundle_key_form";

    protected final String mFormTag;
    private final int mFormType;

    @Nullable
    protected FormBuilder mForm;

    private ProfileEditController mProfileEditController;

    protected FormEditFragmentMediator(int profileId, String formTag, int formType) {
        super(profileId);
        mFormTag = formTag;
        mFormType = formType;
    }

    @Override
    protected void onMediatorCreate() {
        mProfileEditController = Injector.getAppComponent().getProfileEditController();
        // A form restored with the page keeps the user's values.
        if (mSavedInstanceState != null && mForm == null) {
            mForm = mSavedInstanceState.getParcelable(BUNDLE_KEY_FORM);
        }
    }

    @Override
    protected void onMediatorStart() {
        super.onMediatorStart();
        if (mForm == null) {
            loadForm();
        } else {
            onFormLoaded();
        }
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        outState.putParcelable(BUNDLE_KEY_FORM, mForm);
        super.onSaveViewState(outState);
    }

    @Override
    protected void onMediatorDestroy() {
        mProfileEditController.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker started by this page returns a value for one of the form's fields.
        if (resultCode == Activity.RESULT_OK && data != null && mForm != null) {
            markAsDirty(true);
        }
    }

    private void loadForm() {
        changeState(0);
        if (mFormType == DataState.FORM_TYPE_SETTINGS) {
            mProfileEditController.getSettingsForm(this, mFormTag, formCallback);
        } else {
            mProfileEditController.getQuestionGroupsForm(this, mFormTag, formCallback);
        }
    }

    private final Callbacks.FormBuilderCallback formCallback = new Callbacks.FormBuilderCallback() {
        @Override
        public void onFormAvailable(FormBuilder form) {
            mForm = form;
            onFormLoaded();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Failed to load form: " + mFormTag);
            changeState(-1);
        }
    };

    /**
     * Shows the loaded form and hands it to the host.
     */
    protected void onFormLoaded() {
        changeState(1);
        if (mView != null && mForm != null) {
            mView.showForm(mForm, mFormTag);
        }
        savePageState();
    }

    @Override
    protected void savePageState() {
        if (mForm != null) {
            putPageState(new DataState(mFormTag, mFormType, mForm, isDirty()));
        }
    }

    /**
     * A field of the form got a new value from the user.
     */
    void onFieldChanged() {
        markAsDirty(true);
        if (mView != null && mForm != null) {
            mView.showForm(mForm, mFormTag);
        }
    }

    /**
     * The server refused the sent form; the returned form carries the field errors.
     */
    void onFormInvalid(FormBuilder form) {
        mForm = form;
        onFormLoaded();
    }
}
