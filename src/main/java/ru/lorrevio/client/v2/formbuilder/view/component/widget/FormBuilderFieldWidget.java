/*
 * Base for form-builder widgets that show one field. It binds a field and its options, inflates
 * the layout the UI factory picks for the field's input type, and shows the field's name,
 * description hint and error text in shared views. The three-argument constructor or init must run
 * before the view is usable: init stores the field, options and validator, then calls initView,
 * which inflates, finds the shared views in onViewInflated and fills them in updateLayout.
 * Subclasses report value and validity changes through setIsValueValid and the listener.
 * applyOptions runs last in updateLayout, so the options override what was set from the field.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.validation.IValidator;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public abstract class FormBuilderFieldWidget extends FormBuilderWidget {

    /**
     * Callback supplied through the field options. applyOptions picks it up and notifyValueChanged
     * calls it with the bound field.
     */
    public interface OnValueChangeListener {
        void onChanged(IField field);
    }

    /**
     * Set by setOnValueChangedListener. Subclasses call onValueChanged themselves, while
     * onValueValidStateChanged fires from setIsValueValid only when validity flips.
     */
    public interface OnInputValueUpdatedListener<W extends FormBuilderFieldWidget> {
        void onValueChanged(W widget);
        void onValueValidStateChanged(W widget, boolean isValid);
    }

    private IField mField;
    private IFieldOptions mOptions;
    /**
     * Taken from the options in init. It stays null when the options are null, and validate then
     * accepts every value.
     */
    private IValidator mValidator;

    /**
     * Starts true, so a first setIsValueValid(true) notifies nobody, while a first
     * setIsValueValid(false) does.
     */
    protected boolean mValueIsValid = true;
    @Nullable
    private OnValueChangeListener mValueChangeListener;

    protected TextView mMainTextView;
    protected TextView mNameTextView;
    protected TextView mHintTextView;
    protected TextView mErrorTextView;
    protected View mErrorContainer;
    protected OnInputValueUpdatedListener mListener;
    private ImageView mIconView;
    /**
     * Set by the attach and detach callbacks below and returned by isAttachedToWindow instead of
     * the framework's own state.
     */
    private boolean mAttachedToWindow = false;

    public FormBuilderFieldWidget(@NonNull Context context) {
        super(context);
    }

    public FormBuilderFieldWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FormBuilderFieldWidget(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions options) {
        super(uiFactory);
        init(uiFactory, field, options);
    }

    /**
     * Order matters here. The base init must set the UI factory and inflater before initView
     * inflates, and mField must be set before that because getLayoutResId reads its input type.
     * The field must not be null, since getLayoutResId and setEnabled both dereference it.
     */
    public void init(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions options) {
        init(uiFactory);
        mField = field;

        mOptions = options;
        if (options != null) {
            mValidator = options.getValidator();
        }
        initView();

        setEnabled(mField.isEnabled());
    }

    protected IFieldOptions getOptions() {
        return mOptions;
    }

    protected boolean hasOptions() {
        return mOptions != null;
    }

    protected boolean shouldBeValidated() {
        return mValidator != null;
    }

    protected IValidator getValidator() {
        return mValidator;
    }

    /**
     * Returns the validator's answer, or true when there is no validator. It leaves mValueIsValid
     * untouched.
     */
    protected boolean validate(Object value) {
        if (mValidator != null) {
            return mValidator.validate(value);
        }

        return true;
    }

    protected IField getField() {
        return mField;
    }

    @Override
    protected int getLayoutResId() {
        // The factory maps the field's input type to a layout, so mField must be bound before
        // initView runs.
        return getUiFactory().getFieldLayoutResId(mField.getInputType());
    }

    /**
     * Notifies only on a change. Starting from true, setIsValueValid(false) fires
     * onValueValidStateChanged(this, false) once, and repeating false stays silent.
     */
    protected void setIsValueValid(boolean isValid) {
        boolean prevState = mValueIsValid;
        mValueIsValid = isValid;

        if (prevState != isValid) {
            if (mListener != null) {
                mListener.onValueValidStateChanged(this, isValid);
            }
        }
    }

    public boolean getIsValueValid() {
        return mValueIsValid;
    }

    public void setOnValueChangedListener(OnInputValueUpdatedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mAttachedToWindow = false;
    }

    @Override
    public boolean isAttachedToWindow () {
        return mAttachedToWindow;
    }

    @Override
    protected void onViewInflated() {
        // A given layout may lack any of these ids, and findViewById then yields null, which is
        // why the show and hide methods check for null.
        mMainTextView = (TextView) findViewById(R.id.fb_widget_main_textview);
        mNameTextView = (TextView) findViewById(R.id.fb_widget_name_textview);
        mHintTextView = (TextView) findViewById(R.id.fb_widget_hint_textview);
        mErrorTextView = (TextView) findViewById(R.id.fb_widget_error_textview);
        mIconView = (ImageView) findViewById(R.id.fb_widget_icon);
        mErrorContainer = findViewById(R.id.fb_widget_error_container);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        // Guards widgets whose field was never bound, such as those made with a context-only
        // constructor.
        if (mField == null) {
            return;
        }

        LogHelper.v("FormBuilderWidget", "Populating: " + this.getClass().getSimpleName());

        // update description fields
        if (!TextUtils.isEmpty(mField.getName())) {
            showNameText(mField.getName());
        } else {
            hideNameText();
        }

        if (!TextUtils.isEmpty(mField.getDescription())) {
            showHintText();
        } else {
            hideHintText();
        }

        // The error and the hint share a spot: showErrorText also hides the hint.
        if (mField.hasError()) {
            showErrorText();
        } else {
            hideErrorText();
        }

        applyOptions();
    }

    protected void setIcon(@DrawableRes int resId) {
        if (mIconView != null) {
            mIconView.setImageResource(resId);
        }
    }

    /**
     * Tints the icon with the factory's error color, shows the error container with the text and
     * hides the hint. Without an error container, only the tint and the hint hiding happen.
     */
    public void showErrorText(String errorText) {
        affectColor(getUiFactory().getErrorColor());

        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(View.VISIBLE);
            mErrorTextView.setText(errorText);
        }

        hideHintText();
    }

    public void showErrorText() {
        // Does nothing when the field reports no error, which leaves any error already on screen
        // in place.
        if (!mField.hasError()) {
            return;
        }

        showErrorText(mField.getError());
    }

    /**
     * Restores the primary icon tint even without an error container, and clears the text so no
     * stale message is kept.
     */
    public void hideErrorText() {
        affectColor(getUiFactory().getIconPrimaryColor());

        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(View.GONE);
            mErrorTextView.setText(null);
        }
    }

    public void showNameText(String machineName) {
        if (mNameTextView == null) {
            return;
        }

        if (mNameTextView.getVisibility() != View.VISIBLE) {
            mNameTextView.setVisibility(VISIBLE);
        }

        mNameTextView.setText(machineName);
    }

    public void hideNameText() {
        if (mNameTextView == null) {
            return;
        }

        mNameTextView.setVisibility(GONE);
    }

    public void showMainText(String value) {
        if (mMainTextView == null) {
            return;
        }

        if (mMainTextView.getVisibility() != VISIBLE) {
            mMainTextView.setVisibility(VISIBLE);
        }

        mMainTextView.setText(value);
    }

    public void hideMainText() {
        if (mMainTextView == null) {
            return;
        }

        mMainTextView.setVisibility(GONE);
    }

    public void showHintText(String text) {
        if (mHintTextView == null) {
            return;
        }

        mHintTextView.setVisibility(VISIBLE);
        mHintTextView.setText(text);
    }

    public void showHintText() {
        // Uses the field's description and returns when it is empty, so the hint keeps its current
        // visibility.
        if (TextUtils.isEmpty(mField.getDescription())) {
            return;
        }

        showHintText(mField.getDescription());
    }

    public void hideHintText() {
        if (mHintTextView == null) {
            return;
        }

        mHintTextView.setVisibility(GONE);
    }

    public void notifyValueChanged() {
        if (mValueChangeListener != null) {
            mValueChangeListener.onChanged(mField);
        }
    }

    protected void applyOptions() {
        if (!hasOptions()) {
            return;
        }

        // Read before the visibility check, so a hidden widget still forwards value changes.
        mValueChangeListener = mOptions.getOnValueChangeListener();
        // A hidden widget returns here and skips the name, hint and icon settings below.
        if (!mOptions.isVisible()) {
            setVisibility(View.GONE);
            return;
        }

        if (mNameTextView != null) {
            mNameTextView.setVisibility(mOptions.isShowName() ? VISIBLE : GONE);
        }
        if (mHintTextView != null) {
            // The hint shows only when the options allow it, the field has no error and the
            // description is not empty, matching the rules updateLayout applied.
            mHintTextView.setVisibility(mOptions.isShowDesc()
                    && !getField().hasError()
                    && !TextUtils.isEmpty(getField().getDescription()) ? VISIBLE : GONE);

            if (mOptions.shouldChangeHintMaxLines()) {
                mHintTextView.setMaxLines(mOptions.getHintMaxLines());
            }
        }
        if (mIconView != null) {
            mIconView.setVisibility(mOptions.isShowIcon() ? VISIBLE : GONE);
        }


        // This second assignment sets the name view's final visibility from
        // shouldShowNameInMainText alone, replacing the isShowName result set above.
        if (mNameTextView != null) {
            mNameTextView.setVisibility(!mOptions.shouldShowNameInMainText() ? VISIBLE : GONE);
        }

        // When the name moves into the main text, it becomes that view's hint, but only if the
        // name is not empty.
        if (mMainTextView != null && mOptions.shouldShowNameInMainText() && !TextUtils.isEmpty(getField().getName())) {
            mMainTextView.setHint(getField().getName());
        }
    }

    /**
     * Tints only the icon, using SRC_IN. Subclasses extend this to tint more views.
     */
    protected void affectColor(int color) {
        if (mIconView != null) {
            mIconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
