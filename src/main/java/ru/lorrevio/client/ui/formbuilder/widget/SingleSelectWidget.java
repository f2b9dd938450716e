/*
 * Shows a field's variants in a spinner-style widget and lets the user pick one through a
 * single-choice dialog, holding the pick in selectedVariant. populateWidgetIfNeeded seeds the pick
 * from the field's variants, the click listener opens the dialog, and the dialog callback replaces
 * the pick and drops any internal value. getValue reports mInternalValue first, otherwise the
 * picked variant's value under the field's form name. persistFieldValuesInForm writes the pick
 * back as selected flags on the field's variants.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import ru.lorrevio.client.ui.formbuilder.BaseSpinnerWidget;
import ru.lorrevio.client.ui.formbuilder.widget.dialog.SingleSelectDialogFragment;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

/**
 * Виджет одиночного выбора
 */
public class SingleSelectWidget extends BaseSpinnerWidget {

    /**
     * Current pick; null means nothing is chosen, so getValue falls back to FieldValue.EMPTY and
     * persistFieldValuesInForm does nothing.
     */
    private IVariant selectedVariant;

    public SingleSelectWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    protected void populateWidgetIfNeeded() {
        // Only the first variant flagged selected is taken; if none is flagged, the field name is
        // shown as a hint instead.
        for (IVariant variant : mField.getVariants()) {
            if (variant.isSelected()) {
                setWidgetText(variant.getName());
                this.selectedVariant = variant;
                return;
            }
        }
        setWidgetHint(mField.getName());
    }

    @Override
    protected View.OnClickListener getWidgetClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        };
    }

    @Override
    public FieldValue getValue() {
        // An internal value wins over the picked variant; the dialog callback clears it through
        // dropInternalValue so a new pick is reported.
        if (mInternalValue != null) {
            return mInternalValue;
        }

        if (selectedVariant == null) {
            return FieldValue.EMPTY;
        }
        FieldValue value = new FieldValue();
        value.put(mField.getFormName(), selectedVariant.getValue());
        return value;
    }

    @Override
    public void persistFieldValuesInForm() {
        // With no pick, the variants keep whatever selected flags they already had.
        if (selectedVariant == null) {
            return;
        }

        // Each variant equal to the pick is flagged selected and every other variant is unflagged.
        for (IVariant variant : mField.getVariants()) {
            if (variant.equals(selectedVariant)) {
                variant.setSelected(true);
            } else {
                variant.setSelected(false);
            }
        }
    }

    public void clearView() {

        // The hint becomes the name of the variant equal to the former pick, or the field name if
        // there was no pick or no match.
        String hintText = mField.getName();
        if (selectedVariant != null) {
            for (IVariant variant : mField.getVariants()) {
                if (selectedVariant.equals(variant)) {
                    hintText = variant.getName();
                    break;
                }
            }
        }

        selectedVariant = null;

        setWidgetHint(hintText);
    }

    protected void showDialog() {
        super.showDialog();

        Bundle args = new Bundle();
        args.putParcelable("formbuilder.field", mField);
        // The current pick goes to the dialog and may be null.
        args.putParcelable("formbuilder.variant", selectedVariant);

        SingleSelectDialogFragment fragment = SingleSelectDialogFragment.newInstance(args);
        fragment.setVariantSelectionListener(new SingleSelectDialogFragment.VariantSelectionListener() {
            @Override
            public void variantSelected(IVariant variant) {
                dropInternalValue();
                selectedVariant = variant;
                setWidgetText(selectedVariant.getName());
            }
        });

        // mContext must be a FragmentActivity, or this cast throws ClassCastException.
        fragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), "single-choice-dialog");
    }
}
