/*
 * Drives the registration screen through two asynchronous paths. When loading, initData stores the
 * adapter and requests the form, after a location-permission prompt if needed. The form counts as
 * ready only once the controller has delivered it and an AUTHORIZATION APPLY navigation event has
 * arrived. When submitting, the register button posts the form and an invalid answer re-renders
 * it. Success starts a real-status check whose every outcome broadcasts the completion event.
 * Visible changes pass through setState, and formHelper carries typed values across recreation.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.controlles.registration.RegistrationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.component.FormBuilderUiFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.render.FormBuilderRenderer;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * Loads, renders and submits the registration form. On completion it notifies AUTHORIZATION,
 * CREATE, which the activity mediator acts on.
 */
public class RegistrationFragmentMediator extends FragmentMediator<RegistrationFragment>
        implements EventListener, ViewMediator.Representer {

    private static final String logTag = RegistrationFragmentMediator.class.getSimpleName();

    /**
     * Both controllers are injected in onMediatorCreate, and they are unbound and cleared in
     * onMediatorDestroy.
     */
    @Inject
    RegistrationController registrationController;

    @Inject
    VerificationController verificationController;

    /**
     * initRequested is set by navigation action APPLY. A loaded form counts as ready only once both
     * it and this flag exist, in either order.
     */
    private boolean initRequested;
    /**
     * The last form received, either from loading or from an invalid-submission response.
     * Submission, state saving and the value listener all read it.
     */
    private FormBuilder formBuilder;
    /**
     * Mirrors the fragment's visible state so updateView can reapply it.
     */
    private int currentState = RegistrationFragment.STATE_IDLE;
    private ViewMediator.DataPresentAdapter dataAdapter;
    private RegistrationFormBuilderHelper formHelper;

    private Callbacks.FormBuilderCallback formCallback = new Callbacks.FormBuilderCallback() {
        @Override
        public void onFormAvailable(FormBuilder form) {
            // The form is stored before onFormReady so that the readiness check sees it. If APPLY
            // has not arrived yet, the form simply waits.
            formBuilder = form;
            onFormReady();
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            // Load failures are reported to the adapter instead of setting the state here.
            dataAdapter.onDataInitError(RegistrationFragment.STATE_ERROR);
        }
    };

    private RegistrationController.RegistrationCallback registrationCallback
            = new RegistrationController.RegistrationCallback() {
        @Override
        public void onRegistrationComplete(IProfileMini authorizationData, String subscription) {
            onFormPosted();
        }

        @Override
        public void onFormInvalid(FormBuilder formBuilder) {
            // An invalid submission re-renders the form the controller returned and switches back
            // to the content state.
            showForm(formBuilder);
        }

        @Override
        public void onError(ProcessErrorInfo processError) {
            // A failed submission shows the error pane. Its retry button then reloads the form
            // through the adapter.
            setState(RegistrationFragment.STATE_ERROR);
        }
    };

    private FormBuilderFieldWidget.OnValueChangeListener valueChangeListener = new FormBuilderFieldWidget.OnValueChangeListener() {
        @Override
        public void onChanged(IField field) {
            // formBuilder is null before the first form arrives. hasAnyFieldValue then answers
            // false, so the button is set disabled.
            boolean hasValue = RegistrationFormBuilderHelper.hasAnyFieldValue(formBuilder);
            mView.setRegisterButtonEnabled(hasValue);
        }
    };

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);

        if (mSavedInstanceState != null) {
            // With saved state, the helper carries the previous input, which showForm applies to
            // the next loaded form. Otherwise the helper starts empty.
            formHelper = RegistrationFormBuilderHelper.fromBundle(mSavedInstanceState);
        } else {
            formHelper = new RegistrationFormBuilderHelper();
        }
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        super.onSaveViewState(outState);
        // If no form has loaded yet, toBundle writes nothing, so a later restore starts empty.
        formHelper.toBundle(outState, formBuilder);
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // Detaches this mediator from both controllers. Because the fields are cleared afterwards,
        // the null checks make a repeated call do nothing.
        if (registrationController != null) {
            registrationController.unbind(this);
        }
        if (verificationController != null) {
            verificationController.unbind(this);
        }
        registrationController = null;
        verificationController = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Whatever the answer, the form is still requested below. A refusal only adds a
            // snackbar whose action opens the app settings.
            case PermissionsManager.REQUEST_LOCATION_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ViewUtility.showSnackbar(mView.getActivity(), mView.getString(R.string.open_settings_message), R.string.open_settings_ok, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionsManager.get().intentToAppSettings(mView.getActivity());
                        }
                    });
                }

                registrationController.getForm(this, formCallback);

                break;
            }
        }
    }

    protected void closeFragment() {
        // Hides the soft keyboard and then finishes the host activity. Nothing happens once the
        // fragment has no view or activity.
        if (mView != null && mView.getActivity() != null) {
            MambaUiUtils.hideSoftKeyboard(mView.getActivity());
            mView.getActivity().finish();
        }
    }

    /**
     * Every state change goes through here. The view is updated only while it is
     * attached.
     */
    private void setState(@RegistrationFragment.State int state) {
        currentState = state;
        updateView();
    }

    private void updateView() {
        if (mView != null) {
            // Only the three known states match; any other value leaves the views as they are.
            switch (currentState) {
                case RegistrationFragment.STATE_LOADING:
                    mView.showLoading();
                    break;
                case RegistrationFragment.STATE_IDLE:
                    mView.showContent();
                    break;
                case RegistrationFragment.STATE_ERROR:
                    mView.showError();
                    break;
            }
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // The adapter is kept because onFormReady, the retry button and load errors all report
        // through it.
        this.dataAdapter = dataPresentAdapter;
        requestForm();
    }

    @Override
    public void representInitData() {
        // Renders the stored formBuilder; showForm reads from it directly, so a form must already
        // be loaded.
        showForm(formBuilder);
    }

    @Override
    public void representInitError(int result) {
        // The result code is ignored; every init error shows the error pane.
        setState(RegistrationFragment.STATE_ERROR);
    }

    // asks for the location permission first, otherwise loads the registration form
    private void requestForm() {
        // The prompt is skipped when permission is already granted or the user chose never to be
        // asked again. After a prompt, onRequestPermissionsResult loads the form.
        if (!PermissionsManager.get().isLocationGranted()
                && !PermissionsManager.get().neverAskForLocation(mView)) {
            PermissionsManager.get().requestLocationPermission(mView);
        } else {
            registrationController.getForm(this, formCallback);
        }
    }

    private void showForm(FormBuilder form) {
        // set registration screen specified field text
        Field field = form.getFieldByFormField("location");
        if (field != null) {
            field.name = mView.getString(R.string.registration_form_location);
        }

        // The form is stored and prefilled from saved input before rendering, so restored values
        // appear in the new widgets. buildOptions wires every widget to valueChangeListener.
        formBuilder = form;
        formHelper.fillForm(formBuilder);
        FormBuilderUiFactory factory = new FormBuilderUiFactory(mView.getActivity());
        View v = new FormBuilderRenderer(factory)
                .render(form, RegistrationFormBuilderHelper.buildOptions(mView.getActivity(), valueChangeListener));
        mView.showForm(v);
        showContentState();
    }

    private void onFormPosted() {
        LogHelper.i(logTag, "On registration form posted. Notify authorization data update");
        // A successful submission does not notify directly; the notification waits for the
        // real-status check.
        verificationController.checkRealStatusVerified(this, verificationCallback);
    }

    private Callbacks.CheckVerifiedRealCallback verificationCallback = new Callbacks.CheckVerifiedRealCallback() {

        @Override
        public void realStatusVerified() {
            LogHelper.d(logTag, "Real status is confirmed");
            // Social photo fetching starts only for a verified status, and only when the host is a
            // BaseActivity.
            if (mView.getActivity() instanceof BaseActivity) {
                ((BaseActivity) mView.getActivity()).startFetchSocialPhotos();
            }
            // All three outcomes send the same AUTHORIZATION CREATE event, so registration
            // finishes even when verification fails.
            notifyDataUpdate(EventConfig.AUTHORIZATION, EventConfig.CREATE);
        }

        @Override
        public void realStatusNotVerified() {
            LogHelper.d(logTag, "Real status is not confirmed");
            notifyDataUpdate(EventConfig.AUTHORIZATION, EventConfig.CREATE);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.d(logTag, "Check verification error: " + errorInfo + ". " +
                    "But we don't care because we can register without this information. Photos was not fetch.");

            notifyDataUpdate(EventConfig.AUTHORIZATION, EventConfig.CREATE);
        }
    };

    protected void onRegisterButtonClick() {
        // Shows the loading pane before submitting the current form. The callback then re-renders
        // an invalid form or shows the error pane. On success it proceeds to verification while
        // loading stays visible.
        showLoadingState();
        registrationController.registerUser(this, formBuilder, registrationCallback);
    }

    protected void onRetryButtonClick() {
        showLoadingState();
        // invalidateInitData hands the reload to the adapter instead of calling requestForm
        // directly.
        dataAdapter.invalidateInitData();
    }

    /**
     * Called both from the form callback and for APPLY, and it goes on only after both. An
     * adapter still waiting for init data is told it is complete, and otherwise content is shown
     * directly.
     */
    private void onFormReady() {
        // For example, if the form arrives first, initRequested is false and nothing happens.
        // APPLY then calls markInitRequested, and this check passes.
        if (!initRequested || formBuilder == null) {
            return;
        }

        if (dataAdapter.isWaitingForDataInit()) {
            dataAdapter.onDataInitComplete();
        } else {
            showContentState();
        }
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Listens on AUTHORIZATION, the category of both the APPLY trigger and the CREATE event
        // sent on completion.
        return Arrays.asList(
                EventConfig.AUTHORIZATION
        );
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        // In AUTHORIZATION, APPLY marks init as requested, REFRESH shows loading and CANCEL shows
        // content. Anything else is ignored.
        switch (category) {
            default:
                break;

            case EventConfig.AUTHORIZATION:
                switch (action) {
                    default:
                        break;

                    case EventConfig.APPLY:
                        markInitRequested();
                        break;

                    case EventConfig.REFRESH:
                        showLoadingState();
                        break;

                    case EventConfig.CANCEL:
                        showContentState();
                        break;
                }
        }
    }

    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle data) {

    }

    void openSupportScreen() {
        // Opens support from the host activity when the fragment's support button is pressed.
        MambaNavigationUtils.openSupportScreen(mView.getActivity());
    }

    private void showContentState() {
        setState(RegistrationFragment.STATE_IDLE);
    }

    private void showLoadingState() {
        setState(RegistrationFragment.STATE_LOADING);
    }

    private void markInitRequested() {
        // The flag must be set before onFormReady, because the check reads it. A form that is
        // already loaded is then presented at once.
        initRequested = true;
        onFormReady();
    }

}
