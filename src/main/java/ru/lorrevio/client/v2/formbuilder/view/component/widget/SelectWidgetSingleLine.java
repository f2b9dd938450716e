/*
 * A single-line select field that shows either the field's name or its chosen value above an
 * underline view. The underline's colour and visibility follow three things: whether a picker is
 * open, whether an error is shown, and whether the field holds a value. Subclasses open the picker
 * from populateDialog. The focused styling is set here when the picker opens and reset when it
 * returns a result or closes.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.text.TextUtils;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public class SelectWidgetSingleLine extends DialogPickupFieldWidget {

    /**
     * Underline view; stays null if the inflated layout lacks it, so every use below is
     * null-checked.
     */
    protected View mViewLine;

    public SelectWidgetSingleLine(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions viewOptions) {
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

        // The raw string value is the fallback label when no variant is selected.
        String value = getField().getStringValue();

        // The first selected variant's name replaces the raw value. For example, with variants A
        // and B where B is selected, the label is B's name even if the string value holds a key.
        if (getField().getVariants() != null && !getField().getVariants().isEmpty()) {
            for (IVariant variant : getField().getVariants()) {
                if (variant.isSelected()) {
                    value = variant.getName();
                    break;
                }
            }
        }

        // An empty value (null or "") shows the field name instead.
        if (!TextUtils.isEmpty(value)) {
            showValue(value);
        } else {
            showName();
        }
    }

    @Override
    protected void populateDialog() {
        super.populateDialog();
        // Runs after the parent's setup, so the underline switches to the activated colour while
        // the picker is open.
        setFocusedBackground(true);
    }

    @Override
    protected void onDialogResult(String value) {
        super.onDialogResult(value);
        setFocusedBackground(false);
    }

    @Override
    protected void onDialogClosed() {
        super.onDialogClosed();
        setFocusedBackground(false);
    }

    @Override
    public void showErrorText(String errorText) {
        super.showErrorText(errorText);
        if (mViewLine != null) {
            mViewLine.setBackgroundColor(getUiFactory().getErrorColor());
        }
    }

    @Override
    public void hideErrorText() {
        super.hideErrorText();
        if (mViewLine != null) {
            mViewLine.setBackgroundResource(R.drawable.view_divider);
        }
    }

    public void showName() {
        mNameTextView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the main text keeps its space and the row height does not
        // change.
        mMainTextView.setVisibility(View.INVISIBLE);
    }

    public void showValue(String value) {
        mMainTextView.setText(value);
        mMainTextView.setVisibility(View.VISIBLE);

        // The name stays visible only when options exist and ask for it to always show.
        if (!hasOptions() || !getOptions().alwaysShowName()) {
            mNameTextView.setVisibility(View.INVISIBLE);
        }

        hideUnderlineIfNecessary();
    }

    /**
     * Decides visibility from the model's string value, not from the displayed label. The
     * underline stays visible when the options ask for it or when that value is empty, and is GONE
     * otherwise.
     */
    protected void hideUnderlineIfNecessary() {
        if (null == mViewLine) {
            return;
        }

        boolean hasValue = !TextUtils.isEmpty(getField().getStringValue());

        if (getOptions().shouldShowUnderlineWhenHasValue() || !hasValue) {
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mViewLine.setVisibility(View.GONE);
        }
    }

    protected void setFocusedBackground(boolean focused) {
        // Clears any error styling first, so focus styling always replaces an error underline.
        hideErrorText();

        if (mViewLine != null) {
            if (focused) {
                mViewLine.setVisibility(View.VISIBLE);
                mViewLine.setBackgroundColor(getUiFactory().getIconActivatedColor());
            } else {
                mViewLine.setBackgroundResource(R.drawable.view_divider);
                hideUnderlineIfNecessary();
            }
        }

        if (getOptions().isShowDesc()) {
            showHintText();
        }

        affectColor(focused ? getUiFactory().getIconActivatedColor() : getUiFactory().getIconPrimaryColor());
    }
}
