/*
 * Shows a form field's variants as a single choice list in an alert dialog and reports the chosen
 * variant when OK is pressed. onCreateDialog takes the field and an optional current variant from
 * the arguments and hands the field to createDialog. createDialog works out which item starts
 * checked and stores that item as the choice when none was passed in. Each tap then updates the
 * choice, and the OK handler sends whatever choice is stored at that time.
 */
package ru.lorrevio.client.ui.formbuilder.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.fragment.dialog.MambaDialogFragment;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class SingleSelectDialogFragment extends MambaDialogFragment {
    /**
     * Form field name whose dialog always starts with the first item checked instead of searching
     * for a matching variant.
     */
    public static final String FM_PUBLIC_EVENT = "public_event";

    public static SingleSelectDialogFragment newInstance(Bundle bundle) {
        SingleSelectDialogFragment singleSelectDialogFragment = new SingleSelectDialogFragment();
        singleSelectDialogFragment.setArguments(bundle);
        return singleSelectDialogFragment;
    }

    public interface VariantSelectionListener {
        void variantSelected(final IVariant selected);
    }

    private VariantSelectionListener selectionListener;

    /**
     * Shared between the tap handler, which overwrites it, and the OK handler, which reads it.
     */
    private IVariant selectedVariant;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Field field = getArguments().getParcelable("formbuilder.field");
        selectedVariant = (IVariant) getArguments().getParcelable("formbuilder.variant");

        return createDialog(field);
    }

    private AlertDialog createDialog(final Field field) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
        builder.setTitle(Html.fromHtml(field.name));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // OK with nothing chosen closes without calling the listener. A pre-checked item
                // is stored as the choice before the dialog is shown, so OK without a tap
                // reports it.
                if (null == selectedVariant) {
                    return;
                }
                if (null != selectionListener) {
                    selectionListener.variantSelected(selectedVariant);
                }
            }
        });

        // Minus one tells setSingleChoiceItems to check no item.
        int selectedPosition = -1;
        // Without a passed-in variant, the first variant flagged selected is checked. With one,
        // the first variant whose value matches it ignoring case is checked, so a passed value "B"
        // among values "a", "b" and "c" checks position 1.
        if (!field.formField.equals(FM_PUBLIC_EVENT)) {
            for (int i = 0; i < field.variants.size(); ++i) {
                if ((null == selectedVariant
                        && field.variants.get(i).isSelected())
                                || (null != selectedVariant
                        && selectedVariant.getValue().equalsIgnoreCase(field.variants.get(i).getValue()))) {
                    selectedPosition = i;
                    break;
                }
            }
        } else {
            // Public event fields start with the first item checked
            selectedPosition = 0;
        }
        // Only fills the choice when none came in, so a passed-in variant is kept as it is even if
        // no item matched it. The bounds check covers an empty list for a public event field,
        // where the position is 0.
        if (null == selectedVariant && selectedPosition >= 0
                && null != field.variants && selectedPosition < field.variants.size()) {
            selectedVariant = field.variants.get(selectedPosition);
        }

        builder.setSingleChoiceItems(getVariantNames(field.getVariants()), selectedPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tap index maps to field.variants because the labels come from the same list
                // in the same order.
                selectedVariant = field.variants.get(which);
            }
        });

        return builder.create();
    }

    private CharSequence[] getVariantNames(final List<IVariant> variants) {
        if (null == variants) {
            return new String[0];
        }

        final List<String> result = new ArrayList<String>();
        for (final IVariant variant : variants) {
            result.add(variant.getName());
        }
        return result.toArray(new String[result.size()]);
    }

    public void setVariantSelectionListener(VariantSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
