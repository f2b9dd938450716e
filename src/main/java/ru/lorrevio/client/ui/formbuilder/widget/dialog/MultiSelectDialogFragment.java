/*
 * Lets the user tick any number of a form field's variants in an alert dialog and reports the
 * ticked ones when OK is pressed. Each tick writes the new state straight into the field's variant
 * through setSelected, and the starting tick marks come from those same flags. On OK the handler
 * walks the field's variants, copies the ones marked selected into selectedVariants and passes
 * that list to the listener. The variant list from the arguments is only a starting value, since
 * OK clears it before filling it.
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

public class MultiSelectDialogFragment extends MambaDialogFragment {

    public static MultiSelectDialogFragment newInstance(Bundle bundle) {
        MultiSelectDialogFragment fragment = new MultiSelectDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface VariantsSelectionListener {
        void variantsSelected(final ArrayList<IVariant> selected);
    }

    private VariantsSelectionListener selectionListener;

    /**
     * Replaced in onCreateDialog by the list from the arguments, which may be null; the OK handler
     * creates a new list in that case.
     */
    private ArrayList<IVariant> selectedVariants = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Field field = getArguments().getParcelable("formbuilder.field");

        selectedVariants = getArguments().getParcelableArrayList("formbuilder.variant");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
        builder.setTitle(Html.fromHtml(field.name));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (null == selectionListener) {
                    return;
                }

                if (null == selectedVariants) {
                    selectedVariants = new ArrayList<>();
                }

                // Cleared and rebuilt so the result reflects only the tick marks at the moment OK
                // is pressed. For example, with variants A, B and C where A starts ticked and the
                // user ticks C, the listener receives A and C.
                selectedVariants.clear();
                for (final IVariant variant : null == field.variants ? new ArrayList<IVariant>() : field.variants) {
                    if (variant.isSelected()) {
                        selectedVariants.add(variant);
                    }
                }
                selectionListener.variantsSelected(selectedVariants);
            }
        });

        builder.setMultiChoiceItems(getVariantNames(field.getVariants()), getCheckedStates(field.getVariants()), new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The item position matches the index in field.variants because the labels and
                // states are built from that list in order.
                field.variants.get(which).setSelected(isChecked);
            }
        });

        return builder.create();
    }

    /**
     * The array has one entry per variant in list order, matching the labels from getVariantNames;
     * a null list yields an empty array.
     */
    private boolean[] getCheckedStates(final List<IVariant> variants) {
        if (null == variants) {
            return new boolean[0];
        }

        final boolean[] states = new boolean[variants.size()];
        for (int i = 0; i < states.length; ++i) {
            states[i] = variants.get(i).isSelected();
        }
        return states;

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

    public void setVariantsSelectionListener(VariantsSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }


}
