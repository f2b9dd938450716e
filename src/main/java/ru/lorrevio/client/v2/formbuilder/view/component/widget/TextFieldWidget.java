/*
 * An editable text field widget that keeps an EditText, the field model and an underline view in
 * step. updateLayout binds the view: it sets the input type and text, attaches focus and text
 * listeners, applies styling, then applies options. Each text change writes the value into the
 * model, notifies listeners and re-validates. Focus, error and validity set the underline colour,
 * icon colour and a custom error drawable state. Losing focus with an invalid value turns on the
 * error state.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public class TextFieldWidget extends FormBuilderFieldWidget {

    /**
     * Extra drawable states merged in onCreateDrawableState, so selectors can react to the error
     * flag.
     */
    private static final int[] ERROR_STATE_SET = {R.attr.state_error};
    private static final int[] FOCUSED_ATTR_SET = {android.R.attr.state_focused};

    protected View mViewLine;
    /**
     * Focus and error flags read by onCreateDrawableState; each change to them is followed by
     * refreshDrawableState.
     */
    protected boolean mFocused = false;
    protected boolean mError = false;
    /**
     * When true, typing does not clear the model's error.
     */
    protected boolean mShouldKeepErrorStateOnTextChange = false;
    protected EditText mEditText;

    @SuppressWarnings("UnusedDeclaration")
    public TextFieldWidget(@NonNull Context context) {
        super(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public TextFieldWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFieldWidget(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions viewOptions) {
        super(uiFactory, field, viewOptions);
    }

    @Override
    protected void onViewInflated() {
        super.onViewInflated();
        mViewLine = findViewById(R.id.fb_widget_select_line);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();

        if (getField() == null) {
            return;
        }

        // Requires the layout's main text view to be an EditText; mEditText stays null until this
        // first runs.
        mEditText = (EditText) mMainTextView;

        hideNameText();

        updateInputType();

        mEditText.setText(getField().getStringValue());
        // Pushes an existing value into the model and validation directly, since the text watcher
        // is only attached below.
        if (getField().getStringValue() != null) {
            onNewValueInput(getField().getStringValue());
        }

        // The icon is chosen by the field's form name here, unlike the select widgets, which use
        // the value.
        setIcon(getUiFactory().getFieldIconResId(getField().getFormName()));

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChanged(hasFocus);
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Editing normally clears a server or model error before the new value is stored
                // and validated.
                if (!mShouldKeepErrorStateOnTextChange) {
                    getField().resetError();
                }
                onNewValueInput(s.toString());
            }
        });

        // Starts in the unfocused look. Any model error is then drawn over it, and options are
        // applied last so they can request focus.
        showFocusedBackground(false);

        // In case model is already defined with error - we should show it
        if (getField().hasError()) {
            showErrorText(getField().getError());
        } else {
            hideErrorText();
        }
        applyOptions();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves room for the two extra states before merging them into the array returned by
        // the parent.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + FOCUSED_ATTR_SET.length + ERROR_STATE_SET.length);

        if (this.mError) {
            mergeDrawableStates(drawableState, ERROR_STATE_SET);
        }

        if (this.mFocused) {
            mergeDrawableStates(drawableState, FOCUSED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void showErrorText(String errorText) {
        super.showErrorText(errorText);
        // A null error text turns the error state off rather than on.
        setErrorState((null != errorText));
    }

    @Override
    public void hideErrorText() {
        super.hideErrorText();
        refreshDrawableState();
        mError = false;
    }

    /**
     * Writes to the model, then notifies via notifyValueChanged and the optional listener. It then
     * validates the text read back from the EditText, not the argument.
     */
    protected void onNewValueInput(String value) {
        getField().setStringValue(value);
        notifyValueChanged();
        if (mListener != null) {
            mListener.onValueChanged(this);
        }

        setIsValueValid(validate(getValue()));
    }

    /**
     * Focus styling clears errors first. An invalid value is only marked as an error when focus
     * leaves, not while typing.
     */
    protected void onFocusChanged(boolean hasFocus) {
        showFocusedBackground(hasFocus);

        if (!hasFocus && !mValueIsValid) {
            setErrorState(true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Assumes updateLayout has already set mEditText.
        mEditText.setEnabled(enabled);

        if (!enabled) {
            // A disabled field shows the unfocused look and drops its focus listener, so focus
            // changes no longer restyle it.
            showFocusedBackground(false);
            mEditText.setOnFocusChangeListener(null);
        } else {
            mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusChanged(hasFocus);
                }
            });

        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();

        // The edit text is not set until the layout has been updated
        if (mEditText == null) {
            return;
        }
        mEditText.clearFocus();
        showFocusedBackground(false);
    }

    protected void showFocusedBackground(boolean focused) {
        // Stored before refreshDrawableState at the end, so the focused state reaches the
        // drawables.
        this.mFocused = focused;

        hideErrorText();

        if (focused) {
            mViewLine.setVisibility(View.VISIBLE);
            mViewLine.setBackgroundColor(getUiFactory().getIconActivatedColor());
        } else {
            mViewLine.setBackgroundResource(R.drawable.view_divider);

            // The underline choosing depending on the options
            boolean hasValue = !TextUtils.isEmpty(getValue());
            // The underline is hidden only when the options don't force it, a value is present and
            // the model has no error.
            if (!getOptions().shouldShowUnderlineWhenHasValue() && hasValue && !getField().hasError()) {
                mViewLine.setVisibility(View.GONE);
            } else {
                mViewLine.setVisibility(View.VISIBLE);
            }
        }

        // Should not show description if error text shows
        if (getOptions().isShowDesc() && !mError) {
            showHintText();
        }

        // Icon tint follows focus: activated colour when focused, primary colour otherwise.
        affectColor(focused ? getUiFactory().getIconActivatedColor() : getUiFactory().getIconPrimaryColor());

        refreshDrawableState();
    }

    /**
     * Sets the error flag, then tints the icon and underline with the error colour or resets them,
     * and refreshes drawable state.
     */
    private void setErrorState(boolean isError) {
        this.mError = isError;

        affectColor(isError ? getUiFactory().getErrorColor() : getUiFactory().getIconPrimaryColor());

        if (isError) {
            if (mViewLine != null) {
                mViewLine.setBackgroundColor(getUiFactory().getErrorColor());
            }
        } else {
            if (mViewLine != null) {
                mViewLine.setBackgroundResource(R.drawable.view_divider);
            }
        }

        refreshDrawableState();
    }

    public String getValue() {
        // Returns null before updateLayout has bound the EditText.
        return mEditText != null ? mEditText.getText().toString() : null;
    }

    /**
     * Create appropriate input type for field
     */
    protected void updateInputType() {

        // Runs only for validated fields with a bound EditText. Validator types 0 to 3 map to
        // email, multi-line, password and phone input; other types leave the input type unchanged.
        if (!shouldBeValidated() || mEditText == null) {
            return;
        }

        switch (getValidator().getType()) {
            case 0:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 1:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case 2:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNameText(String nameString) {
        if (mNameTextView == null) {
            // Without a separate name view, the name becomes the EditText's hint.
            mMainTextView.setHint(nameString);
        } else {
            super.showNameText(nameString);
        }
    }

    @Override
    protected void applyOptions() {
        super.applyOptions();

        if (!hasOptions()) {
            return;
        }

        if (mEditText != null) {
            // Applied before updateInputType below. For a validated field whose validator type
            // matches a case there, the validator's input type replaces this one.
            if (getOptions().shouldChangeInputType()) {
                // int flags from Inputtype (edit-text-attr)
                mEditText.setInputType(getOptions().getTextInputType());
            }

            // Focus is requested only when the model has no error, so an existing error is not
            // restyled by focus handling.
            if (getOptions().isFocused() && !getField().hasError()) {
                mEditText.setFocusableInTouchMode(true);
                mEditText.setFocusable(true);
                mEditText.requestFocus();
            }
        }

        if (shouldBeValidated()) {
            updateInputType();

            // Re-validates after options are applied, so validity matches the current text.
            setIsValueValid(validate(getValue()));
        }
    }
}
