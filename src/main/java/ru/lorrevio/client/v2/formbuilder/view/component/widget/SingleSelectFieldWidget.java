/*
 * A select field that picks one variant through a SingleSelectDialog. When a variant is clicked,
 * exactly that variant is marked selected and its value is stored on the field. The field then
 * notifies listeners and shows the variant's name. Dismissing the dialog runs onDialogClosed,
 * which resets the focused styling set by the parent.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.app.Activity;
import android.content.DialogInterface;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs.SingleSelectDialog;

public class SingleSelectFieldWidget extends SelectWidgetSingleLine {

    public SingleSelectFieldWidget(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions viewOptions) {
        super(uiFactory, field, viewOptions);
    }

    @Override
    protected void populateDialog() {
        // The parent call applies the focused styling before the dialog is shown.
        super.populateDialog();

        SingleSelectDialog singleSelectDialog = SingleSelectDialog.newInstance(getField());
        singleSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogClosed();
            }
        });

        singleSelectDialog.setOnVariantClickListener(new SingleSelectDialog.OnVariantClickListener() {
            @Override
            public void onVariantClick(IVariant variant) {
                // Uses indexOf, so it relies on equals. If the clicked variant is not in the list,
                // the index is -1: every variant is deselected and the string value is left
                // unchanged, though the name is still shown.
                int selectedIndex = getField().getVariants().indexOf(variant);
                int index = 0;

                for (IVariant itemVariant : getField().getVariants()) {
                    if (index == selectedIndex) {
                        itemVariant.setSelected(true);
                        // Stores the variant's value, not its key, and fires the change
                        // notification once per click.
                        getField().setStringValue(variant.getValue());
                        notifyValueChanged();
                    } else {
                        itemVariant.setSelected(false);
                    }

                    index++;
                }

                showValue(variant.getName());
            }
        });

        // Casts the context to Activity, so this widget must live in an Activity to open the
        // dialog.
        singleSelectDialog.show(((Activity)getContext()).getFragmentManager(), "dialog-tag");
    }
}
