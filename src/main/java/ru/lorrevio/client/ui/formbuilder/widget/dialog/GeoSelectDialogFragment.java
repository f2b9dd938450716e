/*
 * Lists a form field's variants as a tappable list in an alert dialog and hands the tapped one to
 * a listener. A single tap finishes the choice. A variant whose value is "other", in any letter
 * case, asks the listener to open a separate geo selection screen instead of reporting a variant.
 * Every other variant is reported through geoSelected. The dialog is dismissed after each tap,
 * including when no listener is set.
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

public class GeoSelectDialogFragment extends MambaDialogFragment {

    public static GeoSelectDialogFragment newInstance(Bundle bundle){
        GeoSelectDialogFragment fragment = new GeoSelectDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface GeoSelectionListener {
        void geoSelected(IVariant selected);

        void startGeoSelectActivity();
    }

    private GeoSelectionListener selectionListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Field field = getArguments().getParcelable("formbuilder.field");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
        builder.setTitle(Html.fromHtml(field.name));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setItems(getVariantNames(field.getVariants()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tap index lines up with the variant list because getVariantNames builds the
                // labels from the same list in the same order.
                final IVariant selected = field.getVariants().get(which);
                // A null entry in the list only closes the dialog, without telling the listener.
                if (null == selected) {
                    dismiss();
                    return;
                }
                if (null == selectionListener) {
                    dismiss();
                    return;
                }
                if (selected.getValue().equalsIgnoreCase("other")) {
                    selectionListener.startGeoSelectActivity();
                } else {
                    selectionListener.geoSelected(selected);
                }

                GeoSelectDialogFragment.this.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Returns an empty array for a null list, which gives a dialog with no items rather than a
     * failure.
     */
    private CharSequence[] getVariantNames(final List<IVariant> variants) {
        if (null == variants) {
            return new String[0];
        }

        final List<String> result = new ArrayList<String>();
        for (final IVariant variant: variants) {
            result.add(variant.getName());
        }
        return result.toArray(new String[result.size()]);
    }

    public void setGeoSelectionListener(GeoSelectionListener selectionListener){
        this.selectionListener = selectionListener;
    }

}
