/*
 * Shows a two-stage phone confirmation form: a phone number input, then a code input. A mediator
 * switches between them through displayPhoneInput, displayCodeInput, setState and the other public
 * methods. The confirm button's color and clickability follow the validity the shown widget
 * reports, and pressing it passes control to the mediator's onConfirmRequest. Loading, posting,
 * errors, title, menu and completion are reported to the host activity through
 * FragmentWithFormListener, but only when the activity implements it. The views are looked up in
 * onCreateView, so the display and state methods rely on it having run.
 */
package ru.lorrevio.client.v2.view.realstatus;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.formbuilder.model.options.FieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.PhoneInputField;
import ru.lorrevio.client.v2.formbuilder.view.component.FormBuilderUiFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.CodeNumberWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.PhoneInputWidget;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class PhoneConfirmFragment extends BaseFragment<PhoneConfirmMediator> {

    public final static String TAG = "PhoneConfirmFragment";

    /**
     * Shared by both widgets. It shows the icon and hides the field's own description, because
     * descriptionView shows that text instead.
     */
    private static final IFieldOptions fieldOptions = new FieldOptions.Builder()
            .setShowIcon(true)
            .setShowDesc(false)
            .build();

    private PhoneInputWidget phoneInputWidget;
    private CodeNumberWidget codeInputWidget;

    private TextView descriptionView;
    private Button confirmButton;
    private View overlayView;
    private View progressView;

    /**
     * Null unless the host activity implements the interface, and cleared in onDetach; each use
     * checks for null first.
     */
    private FragmentWithFormListener listener;
    /**
     * Last state applied by setState. It starts at 0, so a first setState(0) returns early and
     * showLoading does not run.
     */
    private int state;

    /**
     * The setRetainInstance(true) here is overridden by setRetainInstance(false) in onCreate.
     */
    public static PhoneConfirmFragment createInstance(Bundle args) {
        PhoneConfirmFragment fragment = new PhoneConfirmFragment();
        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected PhoneConfirmMediator createMediator() {
        return PhoneConfirmMediator.newInstance(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_v2_phone_input_form, container, false);
        phoneInputWidget = (PhoneInputWidget) root.findViewById(R.id.form_phone_input_widget);
        codeInputWidget = (CodeNumberWidget) root.findViewById(R.id.form_code_input_widget);
        descriptionView = (TextView) root.findViewById(R.id.phone_field_description);
        confirmButton = (Button) root.findViewById(R.id.btn_form_confirm);
        overlayView = root.findViewById(R.id.form_overlay);
        progressView = root.findViewById(com.yonja.love.R.id.page_progress);

        phoneInputWidget.setOnValueChangedListener(phoneValueListener);
        codeInputWidget.setOnValueChangedListener(codeValueListener);

        // displayCodeInput calls performClick on this button for auto-confirm, so this same path
        // also runs without a user tap.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(root.getWindowToken());
                phoneInputWidget.clearFocus();
                codeInputWidget.clearFocus();
                confirmButton.requestFocusFromTouch();
                mMediator.onConfirmRequest();
            }
        });

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentWithFormListener) {
            listener = (FragmentWithFormListener) activity;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Both value listeners ignore plain edits and react only to validity changes, which switch the
     * confirm button's color and clickability.
     */
    private FormBuilderFieldWidget.OnInputValueUpdatedListener<PhoneInputWidget> phoneValueListener = new FormBuilderFieldWidget.OnInputValueUpdatedListener<PhoneInputWidget>() {
        @Override
        public void onValueChanged(PhoneInputWidget widget) {

        }

        @Override
        public void onValueValidStateChanged(PhoneInputWidget widget, boolean isValueValid) {
            LogHelper.v(TAG, "On phone widget valid state changed: " + isValueValid);
            updateConfirmButton(isValueValid);
        }
    };

    private FormBuilderFieldWidget.OnInputValueUpdatedListener<CodeNumberWidget> codeValueListener = new FormBuilderFieldWidget.OnInputValueUpdatedListener<CodeNumberWidget>() {
        @Override
        public void onValueChanged(CodeNumberWidget widget) {

        }

        @Override
        public void onValueValidStateChanged(CodeNumberWidget widget, boolean isValueValid) {
            LogHelper.v(TAG, "On code widget valid state changed: " + isValueValid);
            updateConfirmButton(isValueValid);
        }
    };

    /**
     * Uses setClickable rather than setEnabled, so a rejected button keeps its enabled state and
     * is marked with the secondary theme color.
     */
    private void updateConfirmButton(boolean enable) {
        confirmButton.setTextColor(enable ? MambaUiUtils.getAttributeColor(getActivity(), R.attr.refControlActivatedColor) : MambaUiUtils.getAttributeColor(getActivity(), R.attr.refControlSecondaryColor));
        confirmButton.setClickable(enable);
    }

    /**
     * Hides every input and the overlay and shows only the progress view; it is reached through
     * setState(0).
     */
    private void showLoading() {
        if (listener != null) {
            listener.onLoading();
        }
        phoneInputWidget.setVisibility(View.GONE);
        codeInputWidget.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the phone widget alone with its description and initializes it from phoneField. The
     * button is then set from the widget's validity right after init.
     */
    public void displayPhoneInput(PhoneInputField phoneField) {
        if (listener != null) {
            listener.onInput();
        }
        phoneInputWidget.setVisibility(View.VISIBLE);
        codeInputWidget.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.VISIBLE);

        phoneInputWidget.init(new FormBuilderUiFactory(getActivity()), phoneField, fieldOptions);
        descriptionView.setText(phoneField.description);

        updateConfirmButton(phoneInputWidget.getIsValueValid());
    }

    /**
     * Same steps as displayPhoneInput, but for the code widget.
     */
    public void displayCodeInput(Field codeField) {
        if (listener != null) {
            listener.onInput();
        }
        phoneInputWidget.setVisibility(View.GONE);
        codeInputWidget.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.VISIBLE);

        codeInputWidget.init(new FormBuilderUiFactory(getActivity()), codeField, fieldOptions);
        descriptionView.setText(codeField.description);

        updateConfirmButton(codeInputWidget.getIsValueValid());

        // If the code came from a link, confirm automatically,
        // as if the user pressed the confirm button
        if (mMediator.shouldAutoConfirmRealStatus()) {
            LogHelper.i(TAG, "Should auto-confirm real status with code received from link");
            // The flag is dropped before clicking, so a later call to displayCodeInput does not
            // confirm again.
            mMediator.dropShouldAutoConfirmRealStatus();
            confirmButton.performClick();
        }
    }

    /**
     * Unlike showLoading, this keeps the inputs visible and places the overlay and progress view
     * over them.
     */
    private void showPosting() {
        phoneInputWidget.clearFocus();
        if (listener != null) {
            listener.onPosting();
        }
        overlayView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void displayChangePhoneOption() {
        if (listener == null) {
            return;
        }
        listener.onNewMenu(R.menu.menu_real_status_confirm);
    }

    public void hideChangePhoneOption() {
        if (listener == null) {
            return;
        }
        // Passes -1 in place of a menu resource id.
        listener.onNewMenu(-1);
    }

    private void showLoadingError() {
        if (listener != null) {
            listener.onLoadingError();
        }
    }

    /**
     * Lets the host ask the mediator to retry, for example after it receives onLoadingError.
     */
    public void onRetryRequest() {
        mMediator.onRetryRequest();
    }

    /**
     * Overrides the description set by the display methods. A later display call replaces it with
     * the field's description again.
     */
    public void decorateForm(String description, String submitButtonText) {
        descriptionView.setText(description);
        confirmButton.setText(submitButtonText);
    }

    public void complete() {
        if (listener == null) {
            return;
        }
        listener.onFinish();
    }

    public void changeTitle(String newTitle) {
        if (listener == null) {
            return;
        }
        listener.onNewTitle(newTitle);
    }

    public void onChangePhoneRequest() {
        phoneInputWidget.recyclePhoneFormatter();
        mMediator.onResendRequest();
    }

    /**
     * A call with the current state returns early, so views change only on a transition. Values
     * other than 0, 1 and 4 are stored without changing any view.
     */
    protected void setState(int state) {
        if (state == this.state) {
            return;
        }
        // 0 - loading, 1 - posting, 4 - loading error
        switch (state) {
            case 0:
                showLoading();
                break;
            case 1:
                showPosting();
                break;
            case 4:
                showLoadingError();
                break;
        }
        this.state = state;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The mediator writes its state into outState before the base fragment saves its own.
        mMediator.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    /**
     * Implemented by the host activity to follow the form's stage and to update its title and
     * options menu.
     */
    public interface FragmentWithFormListener {

        public void onInput();

        public void onNewTitle(String title);

        public void onLoading();

        public void onLoadingError();

        public void onInputError();

        public void onPosting();

        public void onFinish();

        /**
         * menuID is a menu resource id, or -1 when it comes from hideChangePhoneOption.
         */
        public void onNewMenu(int menuID);
    }
}
