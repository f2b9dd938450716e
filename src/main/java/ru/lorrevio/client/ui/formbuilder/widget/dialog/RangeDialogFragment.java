/*
 * Asks for a lower and an upper whole number for a form field, using two number pickers in an
 * alert dialog. Both pickers are limited to the field's min to max range. They start either at the
 * field's stored pair or at the ends of that range. OK passes the two picker values to the
 * listener set through setRangeSelectionListener; with no listener, OK just closes the dialog.
 */
package ru.lorrevio.client.ui.formbuilder.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.formbuilder.widget.internal.NumberPicker;
import ru.lorrevio.client.ui.fragment.dialog.MambaDialogFragment;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class RangeDialogFragment extends MambaDialogFragment {

    public static RangeDialogFragment newInstance(Bundle bundle) {
        RangeDialogFragment rangeDialogFragment = new RangeDialogFragment();
        rangeDialogFragment.setArguments(bundle);
        return rangeDialogFragment;
    }

    public interface RangeSelectionListener {
        void rangeSelected(final int lower, final int upper);
    }

    private RangeSelectionListener selectionListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Field field = getArguments().getParcelable("formbuilder.field");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
        builder.setTitle(Html.fromHtml(field.name));

        final View content = LayoutInflater.from(getActivity()).inflate(R.layout.formbuilder_dialog_range, null, false);

        final NumberPicker min = (NumberPicker) content.findViewById(R.id.number_picker_min);
        final NumberPicker max = (NumberPicker) content.findViewById(R.id.number_picker_max);

        // Both pickers share the same bounds, so each can take any value in the field's range
        // independently of the other.
        min.setMinValue(field.min);
        min.setMaxValue(field.max);

        max.setMinValue(field.min);
        max.setMaxValue(field.max);

        // A stored value counts only when it has exactly two entries, the lower first and then the
        // upper. For example, a field with min 18, max 80 and stored values 25 and 35 opens on 25
        // and 35, while a stored value of any other length opens on 18 and 80.
        if(field.intArrayValue.length == 2) {
            min.setValue(field.intArrayValue[0]);
            max.setValue(field.intArrayValue[1]);
        } else {
            min.setValue(field.min);
            max.setValue(field.max);
        }

        builder.setView(content);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (null == selectionListener) {
                    return;
                }

                // The values are read when OK is pressed, not each time a picker changes.
                selectionListener.rangeSelected(min.getValue(), max.getValue());
            }
        });

        return builder.create();
    }

    public void setRangeSelectionListener(RangeSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
