/*
 * Runs the geo-location screen's logic between GeoLocationFragment and the injected
 * GeoLocationController. On first load, initData asks whether auto-detect is on and reports the
 * answer to the data adapter. representInitData then sets the switch and, when auto-detect is off,
 * fetches the personal settings form. A switch toggle posts the new setting, asking for location
 * permission first when needed. If the post comes back with auto-detect off, the form is fetched
 * again; otherwise the form is cleared. Save posts the form data; afterwards the selected location
 * is read from the form and sent to the activity, and the view closes. Every state change goes
 * through setState, which only records the state while the view is stopped and applies it again in
 * onMediatorStart.
 */
package ru.lorrevio.client.v2.view.geo;

import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.view.View;
import android.widget.CompoundButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.formbuilder.model.options.BlockOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.FieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.Options;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.Variant;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public class GeoLocationFragmentMediator extends FragmentMediator<GeoLocationFragment>
        implements CompoundButton.OnCheckedChangeListener,
                   GeoLocationActivity.SaveSettingsListener, ViewMediator.Representer {

    private static final String LOG_TAG = GeoLocationFragmentMediator.class.getSimpleName();

    /**
     * Set in initData; onRetryClick and autoDetectCallback dereference it, so initData must run
     * before either.
     */
    private ViewMediator.DataPresentAdapter dataAdapter;

    /**
     * The injected fields stay null until onMediatorCreate runs the injection.
     */
    @Inject
    GeoLocationController locationController;
    @Inject
    IAccountGateway accountGateway;
    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    /**
     * The last auto-detect value fetched, reset to false before each fetch and read by
     * representInitData.
     */
    private boolean autoDetectEnabled = false;
    /**
     * Set only by formCallback. While it is null, onSave closes without posting and
     * getSelectedLocation returns null.
     */
    private FormBuilder formBuilder;
    /**
     * The last requested state, 0 (STATE_PROGRESS) by default, kept so onMediatorStart can show it
     * again after a stop.
     */
    private int currentState;

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Applies any state change that setState recorded but skipped while the view was stopped.
        setState(currentState);
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorDestroy() {
        // Each controller call passes this mediator as its first argument; here that registration
        // is removed on destroy.
        if (null != locationController) {
            locationController.unsubscribe(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionsManager.REQUEST_LOCATION_PERMISSION) {
            // An empty grantResults array, such as from a cancelled request, is treated as a
            // denial; the snackbar's action opens the app's settings.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission was denied. Display an error message.
                ViewUtility.showSnackbar(
                        mView.getActivity(),
                        mView.getString(R.string.open_settings_message),
                        R.string.open_settings_ok,
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsManager.get().intentToAppSettings(mView.getActivity());
                            }
                        });
            }
            setAutoDetectEnabled(true);
        }
    }

    void onRetryClick() {
        dataAdapter.invalidateInitData();
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        dataAdapter = dataPresentAdapter;
        requestAutoDetectEnabled();
    }

    @Override
    public void representInitData() {
        // With false, for example, the switch is unchecked and the form is requested. The request
        // sets PROGRESS, and the STATE_FORM set next replaces it at once. showForm then only logs
        // until formCallback stores a form and sets STATE_FORM again.
        applyAutoDetectResult(autoDetectEnabled);
        setState(GeoLocationFragment.State.STATE_FORM);
    }

    @Override
    public void representInitError(int reason) {
        // The reason is not read; every init error shows the error panel.
        setState(GeoLocationFragment.State.STATE_ERROR);
    }

    private void requestAutoDetectEnabled() {
        autoDetectEnabled = false;
        setState(GeoLocationFragment.State.STATE_PROGRESS);
        locationController.getAutoDetectLocationEnabled(this, autoDetectCallback);
    }

    private void setAutoDetectEnabled(boolean enable) {
        setState(GeoLocationFragment.State.STATE_PROGRESS);
        // Enabling clears the form at once, before the post's answer arrives.
        if (enable) {
            mView.clearForm();
        }
        locationController.postAutoDetectLocationEnabled(GeoLocationFragmentMediator.this,
                enable, postAutoDetectCallback);
    }

    private void requestPersonalSettingsForm() {
        setState(GeoLocationFragment.State.STATE_PROGRESS);
        locationController.getPersonalSettingsForm(GeoLocationFragmentMediator.this, formCallback);
    }


    /**
     * Reports to the adapter only while it is waiting for init data; an answer arriving later just
     * updates autoDetectEnabled. Errors are reported with reason 0.
     */
    private Callbacks.ObjectCallback<Boolean> autoDetectCallback =
            new Callbacks.ObjectCallback<Boolean>() {

        @Override
        public void onObjectReceived(Boolean result) {
            handleAutoDetectResult(result);
        }

        @Override
        public void onError(ProcessErrorInfo error) {
            if (dataAdapter.isWaitingForDataInit()) {
                dataAdapter.onDataInitError(0);
            }
        }

        public void handleAutoDetectResult(Boolean result) {
            autoDetectEnabled = result;
            if (dataAdapter.isWaitingForDataInit()) {
                dataAdapter.onDataInitComplete();
            }
        }
    };

    private Callbacks.ObjectCallback<Boolean> postAutoDetectCallback =
            new Callbacks.ObjectCallback<Boolean>() {

        @Override
        public void onObjectReceived(Boolean autoDetectEnabled) {
            handlePostAutoDetectResult(autoDetectEnabled);
        }

        @Override
        public void onError(ProcessErrorInfo error) {
            setState(GeoLocationFragment.State.STATE_ERROR);
        }

        // Acts on the value returned by the post, not the value requested. False sets FORM and
        // then fetches the form, which sets PROGRESS again; true clears the form and leaves the
        // form state.
        public void handlePostAutoDetectResult(Boolean autoDetectEnabled) {
            setState(GeoLocationFragment.State.STATE_FORM);
            if (!autoDetectEnabled) {
                requestPersonalSettingsForm();
            } else {
                mView.clearForm();
            }
        }
    };

    @Override
    public void onSave() {
        LogHelper.v(LOG_TAG, "Save settings pressed");
        if (formBuilder != null) {
            String formData = null;
            switch (mView.mFormInflateType) {
                case GeoLocationFragment.FormInflate.FORM_TYPE_FROM_BUILDER: {
                    formData = formBuilder.getJsonString();
                    break;
                }
                case GeoLocationFragment.FormInflate.FORM_TYPE_SIMPLE_BUILDER: {
                    formData = mView.gatherFormData().toString();
                    break;
                }
            }

            locationController.postPersonalSettingsForm(this, formData, formPostCallback);
        } else {
            mView.closeView();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogHelper.v(LOG_TAG, "Switcher checked has changed to: " + isChecked);
        // Enabling without the permission asks for it first, if it may still be asked
        if (!PermissionsManager.get().isLocationGranted() && !PermissionsManager.get().neverAskForLocation(mView) && isChecked) {
            PermissionsManager.get().requestLocationPermission(mView);
        } else {
            // Also reached for every uncheck, when permission is already held, or when it may no
            // longer be asked; a requested permission continues in onRequestPermissionsResult.
            setAutoDetectEnabled(isChecked);
        }
    }

    private Callbacks.FormBuilderCallback formCallback =
            new Callbacks.FormBuilderCallback() {

        @Override
        public void onFormAvailable(FormBuilder formBuilder) {
            // The form is stored before the state change, because showFormState renders whatever
            // formBuilder holds.
            GeoLocationFragmentMediator.this.formBuilder = formBuilder;
            setState(GeoLocationFragment.State.STATE_FORM);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            setState(GeoLocationFragment.State.STATE_ERROR);
        }
    };

    /**
     * Both onSuccess and onFormInvalid lead to notifyLocationSelected, which reads the location
     * from the current form; only onError keeps the screen open, showing the error panel.
     */
    private Callbacks.FormPostCallback formPostCallback =
            new Callbacks.FormPostCallback() {

        @Override
        public void onSuccess(String formData) {
            notifyLocationSelected();
        }

        @Override
        public void onFormInvalid(FormBuilder formBuilder) {
            notifyLocationSelected();
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            LogHelper.e(LOG_TAG, "Failed to save settings");
            setState(GeoLocationFragment.State.STATE_ERROR);
        }
    };

    /**
     * While the view is stopped, only currentState is recorded; onMediatorStart applies it later.
     */
    private void setState(@GeoLocationFragment.State int state) {
        currentState = state;
        if (mViewStopped) {
            return;
        }

        applyState();
    }

    /**
     * Does nothing without a view; a state outside the three cases changes nothing.
     */
    private void applyState() {
        if (null != mView) {
            switch (currentState) {
                case GeoLocationFragment.State.STATE_PROGRESS: {
                    showProgressState();
                    break;
                }
                case GeoLocationFragment.State.STATE_FORM: {
                    showFormState();
                    break;
                }
                case GeoLocationFragment.State.STATE_ERROR: {
                    showErrorState();
                    break;
                }
            }
        }
    }

    private void showProgressState() {
        mView.setCurrentState(GeoLocationFragment.State.STATE_PROGRESS);
    }

    private void showFormState() {
        mView.setCurrentState(GeoLocationFragment.State.STATE_FORM);
        // The form is rendered again on every switch to the form state, using the current
        // formBuilder and the profile's authorization flag.
        mView.showForm(formBuilder, accountGateway.hasAuthorizedProfile());
    }

    private void showErrorState() {
        mView.setCurrentState(GeoLocationFragment.State.STATE_ERROR);
    }

    private void applyAutoDetectResult(boolean enabled) {
        // With true, only the switch is set; no form is requested.
        if (null != mView) {
            mView.setLocationChecked(enabled);
        }
        if (!enabled) {
            requestPersonalSettingsForm();
        }
    }

    private void notifyLocationSelected() {
        if (null != mView) {
            KeyValuePair result =  getSelectedLocation();
            // The result is set on the activity before closeView finishes it. When no location can
            // be resolved, the view still closes without a result.
            if (result != null) {
                mView.onLocationSelected(result.getKey(), result.getValue());
            }
            mView.closeView();
        }
    }

    @StringDef(FormField.FIELD_NAME_LOCATION)
    @Retention(RetentionPolicy.SOURCE)
    @interface FormField {
        String FIELD_NAME_LOCATION = "location";
    }

    /**
     * Hidden by both renderers: in formOptions here and in the fragment's renderDefaultForm
     * options.
     */
    public static final String FORM_FIELD_PHOTO = "defaultPhoto";

    /**
     * Default block and field options, with the name, birth and photo fields hidden; the single
     * shared instance is passed by renderFormBuilder.
     */
    static final IOptions formOptions;

    static{
        BlockOptions defaultBlockOptions = new BlockOptions.Builder().build();
        FieldOptions defaultFieldOptions = new FieldOptions.Builder().build();

        FieldOptions hiddenFieldOptions = new FieldOptions.Builder().setVisibility(false).build();

        formOptions = new Options.Builder(defaultBlockOptions, defaultFieldOptions)
                .addUniqueFieldOptions("name", hiddenFieldOptions)
                .addUniqueFieldOptions("birth", hiddenFieldOptions)
                .addUniqueFieldOptions(FORM_FIELD_PHOTO, hiddenFieldOptions)
                .build();
    }

    /**
     * Holds a location variant's key and display name. Its private members are reachable from the
     * enclosing mediator because it is a nested class.
     */
    static class KeyValuePair {
        private String key;
        private String value;

        private KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        private String getKey() {
            return key;
        }

        private String getValue() {
            return value;
        }
    }

    @Nullable
    KeyValuePair getSelectedLocation() {
        if (formBuilder != null) {
            Field locationField = formBuilder.getFieldByFormField(FormField.FIELD_NAME_LOCATION);
            if (null != locationField && locationField.variants != null) {
                String fieldId = null;
                switch (mView.mFormInflateType) {
                    case GeoLocationFragment.FormInflate.FORM_TYPE_FROM_BUILDER: {
                        fieldId = locationField.stringValue;
                        break;
                    }
                    case GeoLocationFragment.FormInflate.FORM_TYPE_SIMPLE_BUILDER: {
                        JSONObject jsonData = mView.gatherFormData();

                        if (jsonData != null) {
                            try {
                                // getJSONObject throws when "personal" is missing; the exception
                                // is logged and fieldId stays null, so no variant matches.
                                JSONObject profileObject =
                                        jsonData.getJSONObject("personal");
                                fieldId = profileObject.optString(FormField.FIELD_NAME_LOCATION);
                            } catch (JSONException e) {
                                LogHelper.e(LOG_TAG, "Failed to extract JSON object: " + e);
                            }
                        }
                        break;
                    }
                }
                LogHelper.v(LOG_TAG, "Field key selected: " + fieldId);
                for (Variant item : locationField.variants) {
                    if ((item.key.equals(fieldId))) {
                        String fieldValue = item.name;
                        return new KeyValuePair(fieldId, fieldValue);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Used by GeoLocationFragment.renderDefaultForm to read the VIP flag.
     */
    public IAccountGateway getAccountGateway() {
        return accountGateway;
    }
}
