/*
 * Shows a single-choice search field as a row whose description is the chosen variant's name, and
 * builds the dialog that edits it. inflate shows the field's intrinsic variant when there is one;
 * otherwise the description stays as the base class set it. The dialog listeners take the field's
 * selected count out of the parent block on show and add the new count back on dismiss. A click
 * marks the clicked variant as selected and clears the rest. It then stores the variant's value
 * both as the string value and as a string field value, and notifies the optional field-selected
 * listener.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs.SingleSelectDialog;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

public class SingleSelectFieldItem extends SimpleFieldItem {

    public SingleSelectFieldItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position, @DrawableRes int iconId) {
        super(mediator, field, position, iconId);
    }

    @Override
    public View inflate(@NonNull ViewGroup rootViewGroup) {
        View rootView = super.inflate(rootViewGroup);
        IVariant intrinsicVariant = Utility.getIntrinsicVariant(mField);
        // With no intrinsic variant, setValue is not called and the description keeps its empty
        // text.
        if (intrinsicVariant != null) {
            setValue(intrinsicVariant.getName());
        }
        return rootView;
    }

    @Nullable
    @Override
    public DialogFragment populateDialog() {
        SingleSelectDialog dialog = SingleSelectDialog.newInstance(mField);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Subtracting on show and adding on dismiss means one change of choice leaves the
                // block total unchanged, e.g. -1 then +1.
                int selectedVariantsNumber = Utility.countSelectedVariants(mField);
                mParentBlockMediator.addSelectedChoicesToParentBlock(-selectedVariantsNumber, true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                int selectedVariantsNumber = Utility.countSelectedVariants(mField);
                mParentBlockMediator.addSelectedChoicesToParentBlock(selectedVariantsNumber);
            }
        });
        dialog.setOnVariantClickListener(new SingleSelectDialog.OnVariantClickListener() {
            @Override
            public void onVariantClick(IVariant variantSelected) {
                // The clicked variant's position is found with indexOf and matched by a running
                // counter while walking the list. If the variant is not in the list, indexOf gives
                // -1: every variant is cleared and no value is written, though the row text still
                // changes.
                int selectedVariantPosition = mField.getVariants().indexOf(variantSelected);
                int positionCounter = 0;
                for (IVariant field : mField.getVariants()) {
                    if (positionCounter == selectedVariantPosition) {
                        field.setSelected(true);
                        // The counter of 1 and both value forms are written only at the matching
                        // position.
                        mField.setSelectedCounter(1);
                        mField.setStringValue(variantSelected.getValue());
                        mField.setFieldValue(new FieldValue.Builder()
                                .setType(FieldValue.TYPE_STRING)
                                .setValue(variantSelected.getValue())
                                .build());
                    } else {
                        field.setSelected(false);
                    }
                    ++positionCounter;
                }
                // The row always shows the clicked variant's name, and the listener gets the
                // updated field.
                setValue(variantSelected.getName());
                if(mOnFieldSelectedListener != null) {
                    mOnFieldSelectedListener.onFieldSelected(mField);
                }
            }
        });
        return dialog;
    }
}
