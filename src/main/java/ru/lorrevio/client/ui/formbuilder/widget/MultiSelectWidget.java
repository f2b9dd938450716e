/*
 * Multi-choice spinner widget whose selection lives in selectedVariants. populateWidgetIfNeeded
 * gathers the field's flagged variants, and the dialog hands back a replacement list.
 * updateSelectedText shows the chosen names, or the field name as a hint. getValue submits the
 * chosen values as a JSON array, and persistFieldValuesInForm writes the choice back to the
 * field's selection flags by equality.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import ru.lorrevio.client.ui.formbuilder.BaseSpinnerWidget;
import ru.lorrevio.client.ui.formbuilder.widget.dialog.MultiSelectDialogFragment;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class MultiSelectWidget extends BaseSpinnerWidget {

    /**
     * Passed to the dialog as the initial selection and replaced wholesale by the list the dialog
     * returns.
     */
    private ArrayList<IVariant> selectedVariants = new ArrayList<IVariant>();

    public MultiSelectWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    protected void populateWidgetIfNeeded() {
        collectSelectedVariants();
        updateSelectedText();
    }

    @Override
    protected View.OnClickListener getWidgetClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        };
    }

    @Override
    public FieldValue getValue() {
        if (selectedVariants.isEmpty()) {}

        // Values keep the selection order. An empty selection still yields an empty array under
        // the form name.
        JSONArray selectedValues = new JSONArray();
        for (IVariant variant: selectedVariants) {
            selectedValues.put(variant.getValue());
        }

        FieldValue fieldValue = new FieldValue();
        fieldValue.put(mField.getFormName(), selectedValues);
        return fieldValue;
    }

    @Override
    public void persistFieldValuesInForm() {
        // Clears all field variant flags, then sets flags on matching field variants. An empty
        // selection leaves every flag cleared.
        for (IVariant fieldVariant : mField.getVariants()) {
            fieldVariant.setSelected(false);
        }
        if (selectedVariants == null || selectedVariants.isEmpty()) {
            return;
        }

        //Sync internal form values
        for (IVariant selectedVariant : selectedVariants) {
            // Matching is by equals, so the selected objects need not be the field's own
            // instances.
            List<IVariant> fieldVariants = mField.getVariants();
            for (IVariant fieldVariant : fieldVariants) {
                if (selectedVariant.equals(fieldVariant)) {
                    fieldVariant.setSelected(true);
                }
            }
        }
    }

    @Override
    public void clearView() {
        // Only the widget's list is cleared; the field's flags change the next time
        // persistFieldValuesInForm runs.
        selectedVariants.clear();
        updateSelectedText();
    }

    @Override
    protected void showDialog() {
        super.showDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable("formbuilder.field", mField);
        bundle.putParcelableArrayList("formbuilder.variant", selectedVariants);
        MultiSelectDialogFragment multiSelectDialogFragment = MultiSelectDialogFragment.newInstance(bundle);
        multiSelectDialogFragment.setVariantsSelectionListener(new MultiSelectDialogFragment.VariantsSelectionListener() {
            @Override
            public void variantsSelected(ArrayList<IVariant> variants) {
                // Keeps a reference to the dialog's list; the field's flags are not touched until
                // persistFieldValuesInForm runs.
                selectedVariants = variants;
                updateSelectedText();
            }
        });
        multiSelectDialogFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), "multi-choice-dialog");
    }

    private void updateSelectedText() {
        if (selectedVariants.isEmpty()) {
            setWidgetHint(mField.getName());
            return;
        }

        StringBuilder builder = new StringBuilder();
        Iterator<IVariant> iterator = selectedVariants.iterator();
        while (iterator.hasNext()) {
            IVariant variant = iterator.next();
            // Only variants whose own flag is set are named, each rendered from HTML, so flagged A
            // and B read 'A, B'. A non-empty list with no flagged entries gives empty text rather
            // than the hint.
            if (variant.isSelected()) {
                builder.append(Html.fromHtml(variant.getName()));
                if (iterator.hasNext()) {
                    builder.append(", ");
                }
            }
        }
        setWidgetText(builder.toString());
    }

    private void collectSelectedVariants() {
        // Appends to whatever the list already holds without clearing it first.
        for (IVariant variant : mField.getVariants()) {
            if (variant.isSelected()) {
                selectedVariants.add(variant);
            }
        }
    }
}
