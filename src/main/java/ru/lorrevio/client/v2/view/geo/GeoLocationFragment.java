/*
 * Shows the geo-location screen: a switch for automatic location detection, a form container, and
 * progress, content and error panels. mCurrentState selects which panel is visible.
 * GeoLocationFragmentMediator drives the fragment: it sets the state through setCurrentState and
 * passes the form to showForm. It then reads entered values back through gatherFormData or the
 * form model. The host must implement OnGeoLocationFragmentEventListener, which onAttach checks.
 * It must also be a GeoLocationActivity, since onViewCreated registers the mediator as its save
 * listener. Close and selection events are forwarded to the host.
 */
package ru.lorrevio.client.v2.view.geo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.formbuilder.DefaultFormBuilderUiRenderer;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.render.FormBuilderRenderer;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class GeoLocationFragment extends BaseFragment<GeoLocationFragmentMediator>{

    protected static final String TAG = GeoLocationFragment.class.getSimpleName();

    /**
     * Takes no arguments; all data is loaded later by the mediator.
     */
    static GeoLocationFragment newInstance(){
        return new GeoLocationFragment();
    }

    @Override
    protected GeoLocationFragmentMediator createMediator() {
        return new GeoLocationFragmentMediator();
    }

    //region Event listeners
    private OnGeoLocationFragmentEventListener eventListener;

    /**
     * onLocationSelected carries a location variant's key and display name; onViewClosed asks the
     * host to close the screen.
     */
    interface OnGeoLocationFragmentEventListener {
        void onViewClosed();
        void onLocationSelected(String key, String name);
    }
    //endregion

    //region Views
    private ViewGroup contentContainer;
    /**
     * Holds only the rendered form; showForm replaces its children and clearForm empties it.
     */
    private ViewGroup formContainer;
    private Switch locationSwitch;

    private View progressView;
    private View errorView;
    private View retryButton;
    //endregion

    @IntDef({
            // FROM_BUILDER renders through FormBuilderRenderer with the mediator's shared
            // formOptions; SIMPLE_BUILDER uses the deprecated DefaultFormBuilderUiRenderer.
            FormInflate.FORM_TYPE_FROM_BUILDER,
            FormInflate.FORM_TYPE_SIMPLE_BUILDER
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface FormInflate {
        int FORM_TYPE_FROM_BUILDER = 0;

        int FORM_TYPE_SIMPLE_BUILDER = 1;
    }

    /**
     * Picks the renderer in showForm. It also picks how the mediator reads values back in onSave
     * and getSelectedLocation, so all three switches must agree.
     */
    @FormInflate
    protected int mFormInflateType = FormInflate.FORM_TYPE_SIMPLE_BUILDER;

    @IntDef({
        State.STATE_PROGRESS,
        State.STATE_FORM,
        State.STATE_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        // Each value makes exactly one of progressView, contentContainer and errorView visible;
        // see updateStateView.
        int STATE_PROGRESS = 0;

        int STATE_FORM = 1;

        int STATE_ERROR = 2;
    }

    /**
     * Starts at 0, which is STATE_PROGRESS, until setCurrentState is called.
     */
    @State
    protected int mCurrentState;

    /**
     * Assigned only by renderDefaultForm, so it stays null in FROM_BUILDER mode and before the
     * first simple render; gatherFormData depends on it.
     */
    private DefaultFormBuilderUiRenderer formRenderer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast fails at attach time, with a message naming the host, rather than later
            // when an event is sent.
            eventListener = (OnGeoLocationFragmentEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGeoLocationFragmentEventListener interface");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_v2_geo_location, container, false);

        contentContainer = (ViewGroup) rootView.findViewById(R.id.view_container);
        formContainer = (ViewGroup) rootView.findViewById(R.id.form_container);
        locationSwitch = (Switch) rootView.findViewById(R.id.geo_location_switch);

        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
        errorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        // The retry button is looked up inside errorView, so it is only reachable while the error
        // panel is shown.
        retryButton = errorView.findViewById(com.yonja.love.R.id.error_retry_button);

        //Init listeners
        locationSwitch.setOnCheckedChangeListener(mMediator);
        // Retry goes through onRetryClick, which invalidates the data adapter's init data.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetryClick();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the host is not a GeoLocationActivity; the
        // registration lets toolbar save taps reach the mediator's onSave.
        GeoLocationActivity activity = (GeoLocationActivity) getActivity();
        activity.setSaveSettingsListener(mMediator);
    }

    /**
     * Stores the state and refreshes the panels right away.
     */
    void setCurrentState(@State int state) {
        mCurrentState = state;
        updateStateView();
    }

    protected void closeView() {
        // eventListener is assigned in onAttach, so before attachment the call is skipped.
        if (null != eventListener) {
            eventListener.onViewClosed();
        }
    }

    protected void onLocationSelected(String key, String name) {
        if (eventListener != null) {
            eventListener.onLocationSelected(key, name);
        }
    }

    /**
     * A null builder only logs and leaves the container as it is. Otherwise the form is rendered
     * again from scratch each time, so each switch to the form state rebuilds it. An inflate type
     * outside the two cases leaves formView null and the container untouched.
     */
    void showForm(FormBuilder formBuilder, boolean isAuthorized) {
        if (formBuilder != null) {
            View formView = null;
            switch (mFormInflateType) {
                case FormInflate.FORM_TYPE_FROM_BUILDER: {
                    formView = renderFormBuilder(formBuilder);
                    break;
                }
                case FormInflate.FORM_TYPE_SIMPLE_BUILDER: {
                    formView = renderDefaultForm(formBuilder, isAuthorized);
                    break;
                }
            }
            if (formView != null) {
                formContainer.removeAllViews();
                formContainer.addView(formView);
            }
        } else {
            LogHelper.w(TAG, "Form hasn't been loaded yet");
        }
    }

    void clearForm() {
        formContainer.removeAllViews();
    }

    void updateStateView() {
        // A value outside the three states leaves visibility unchanged.
        switch (mCurrentState) {
            case State.STATE_PROGRESS: {
                showProgress();
                break;
            }
            case State.STATE_FORM: {
                showContent();
                break;
            }
            case State.STATE_ERROR: {
                showError();
                break;
            }
        }
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
    }

    void setLocationChecked(boolean isChecked) {
        // Changing the checked value this way fires the switch's listener, which is the mediator's
        // onCheckedChanged.
        locationSwitch.setChecked(isChecked);
    }

    //region Default form renderer
    private View renderFormBuilder(FormBuilder formBuilder) {
        return new FormBuilderRenderer(getActivity())
                        .render(formBuilder, GeoLocationFragmentMediator.formOptions);
    }
    //endregion

    //region Old form renderer
    @Deprecated
    private View renderDefaultForm(FormBuilder formBuilder, boolean isAuthorized) {
        // The VIP flag comes from the mediator's account gateway. formRenderer is replaced on each
        // render, so gatherFormData reads the most recent form.
        boolean isVip = mMediator.getAccountGateway().hasVip();
        formRenderer =
                new DefaultFormBuilderUiRenderer(getActivity(), formBuilder, isVip, isAuthorized);

        // The same fields (name, birth and the photo field) are hidden as in the mediator's
        // formOptions for the other renderer, so changes to one list belong in both.
        DefaultFormBuilderUiRenderer.BlockWidgetOptions personalBlockOptions =
                new DefaultFormBuilderUiRenderer.BlockWidgetOptions.Builder("personal")
                        .setShowName(false)
                        .build();

        DefaultFormBuilderUiRenderer.FieldWidgetOptions nameFieldOptions =
                new DefaultFormBuilderUiRenderer.FieldWidgetOptions.Builder("name")
                        .setVisibility(false)
                        .build();
        DefaultFormBuilderUiRenderer.FieldWidgetOptions birthDateFieldOptions =
                new DefaultFormBuilderUiRenderer.FieldWidgetOptions.Builder("birth")
                        .setVisibility(false)
                        .build();
        DefaultFormBuilderUiRenderer.FieldWidgetOptions photoFieldOptions =
                new DefaultFormBuilderUiRenderer.FieldWidgetOptions.Builder(GeoLocationFragmentMediator.FORM_FIELD_PHOTO)
                        .setVisibility(false)
                        .build();
        formRenderer.addBlockWidgetOptions(personalBlockOptions);
        formRenderer.addFieldWidgetOptions(nameFieldOptions);
        formRenderer.addFieldWidgetOptions(birthDateFieldOptions);
        formRenderer.addFieldWidgetOptions(photoFieldOptions);

        return formRenderer.buildUiForm();
    }
    //endregion

    @Nullable
    @Deprecated
    protected JSONObject gatherFormData() {
        JSONObject formData = null;
        if (formRenderer != null) {
            formData = formRenderer.gatherFormData();
        } else {
            LogHelper.e(TAG, "Form was not inflated!");
        }
        return formData;
    }
}
