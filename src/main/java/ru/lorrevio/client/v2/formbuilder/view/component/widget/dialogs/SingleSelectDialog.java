/*
 * Shows an alert dialog listing a field's variants as single-choice rows, reports the tapped
 * variant to a listener, then closes. The field travels through the arguments bundle, so
 * newInstance must be used and onCreate must run before onCreateDialog reads it.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.view.adapters.SingleSelectAdapter;

public class SingleSelectDialog extends BaseWidgetDialog {

    private OnVariantClickListener variantClickListener;

    private IField field;

    public interface OnVariantClickListener {
        void onVariantClick(IVariant variant);
    }

    public static SingleSelectDialog newInstance(IField field) {
        SingleSelectDialog dialog = new SingleSelectDialog();

        Bundle args = new Bundle();
        args.putParcelable("bundle_key_field", field);
        dialog.setArguments(args);

        return dialog;
    }

    public void setOnVariantClickListener(OnVariantClickListener listener) {
        variantClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        field = args.getParcelable("bundle_key_field");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        // The adapter and the click handler both read field.getVariants(), so the clicked position
        // indexes the same list the rows were built from.
        ListAdapter adapter = new SingleSelectAdapter(getActivity(), field.getVariants());

        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(field.getName());
        // -1 leaves no row pre-checked; there is no OK button, so a single tap both reports and
        // dismisses.
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (variantClickListener != null) {
                    variantClickListener.onVariantClick(field.getVariants().get(which));
                }
                // Dismisses even when no listener is set, so the tap is then simply dropped.
                dialog.dismiss();
            }
        });

        return builder.create();
    }

}
