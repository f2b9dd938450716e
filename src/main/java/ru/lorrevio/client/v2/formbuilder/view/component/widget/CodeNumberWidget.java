/*
 * Text input for a four-character code that shows a typed/4 counter in place of the usual hint and
 * reports validity each time it flips. Each input updates the field value, the counter, value
 * listeners and validity, and it is valid only at exactly four characters. The widget takes over
 * focus coloring and hint display from its base class.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public class CodeNumberWidget extends TextFieldWidget {
    private static final String TAG = "CodeNumberWidget";

    public CodeNumberWidget(IFormBuilderUiFactory componentFactory, IField field, IFieldOptions options) {
        super(componentFactory, field, options);
        // Set in each constructor, so the flag holds however the widget is created.
        mShouldKeepErrorStateOnTextChange = true;
    }

    public CodeNumberWidget(@NonNull Context context) {
        super(context);
        mShouldKeepErrorStateOnTextChange = true;
    }

    public CodeNumberWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShouldKeepErrorStateOnTextChange = true;
    }

    @Override
    protected void updateLayout() {
        // Without a field, nothing is laid out, not even the base layout.
        if (getField() == null) {
            return;
        }
        super.updateLayout();

        // A 4-character length filter is appended to the existing filters, so earlier filters stay
        // in force.
        InputFilter[] filters = mEditText.getFilters();
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = new InputFilter.LengthFilter(4);
        mEditText.setFilters(filters);

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setFocused(hasFocus);
            }
        });

        // Resets the counter to 0/4 and validity to false, then rechecks the stored value. The
        // final notifyAboutState always sends the current state, so listeners get an initial value
        // even when it stays false.
        updateCounter(0);
        mValueIsValid = false;
        validateStoredValue();
        notifyAboutState();
    }

    @Override
    public void showHintText(String text) {
        // Disable default hint text
        // We track error messages by ourselves
    }

    @Override
    protected void onFocusChanged(boolean gainFocus) {
        // Disable default  behaviour functionality for CodeNumberWidget.
    }

    /**
     * Gaining focus applies the activated tint. Losing focus applies the primary tint and then
     * sets the divider drawable as the underline background, replacing the color that affectColor
     * just set.
     */
    private void setFocused(boolean focused) {
        hideErrorText();
        if (focused) {
            affectColor(getUiFactory().getIconActivatedColor());
        } else {
            affectColor(getUiFactory().getIconPrimaryColor());
            if (mViewLine != null) {
                MambaUiUtils.setBackgroundToView(mViewLine, ContextCompat.getDrawable(
                        getContext(), R.drawable.view_divider
                ));
            }
        }
    }

    @Override
    protected void affectColor(int color) {
        super.affectColor(color);
        if (mViewLine != null) {
            mViewLine.setBackgroundColor(color);
        }
    }

    @Override
    protected void onNewValueInput(String text) {
        super.onNewValueInput(text);
        getField().setStringValue(text);
        // For example, typing "12" makes the counter show "2/4".
        updateCounter(TextUtils.isEmpty(text) ? 0 : text.length());
        notifyAboutValue();
        notifyValueChanged();
        // Validity is checked last, so listeners receive the value change before any state change.
        validateText(text);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.v2_fb_widget_code_number_input;
    }

    protected void notifyAboutValue() {
        if (mListener == null) {
            return;
        }
        mListener.onValueChanged(this);
    }

    protected void notifyAboutState() {
        if (mListener == null) {
            return;
        }
        mListener.onValueValidStateChanged(this, getIsValueValid());
    }


    private static final String DELIMITOR = "/";

    protected void updateCounter(int value) {
        if (mHintTextView == null) {
            return;
        }
        // Shows the typed count over the fixed maximum; 3 gives "3/4".
        mHintTextView.setText(value + DELIMITOR + 4);
    }

    private void validateStoredValue() {
        validateText(getField().getStringValue());
    }

    private void validateText(String text) {
        boolean isValid = !TextUtils.isEmpty(text) && text.length() == 4;

        // State listeners are told only when validity actually changes.
        if (isValid != mValueIsValid) {
            mValueIsValid = isValid;
            notifyAboutState();
        }
    }
}
