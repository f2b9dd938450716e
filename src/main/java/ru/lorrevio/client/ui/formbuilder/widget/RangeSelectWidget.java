/*
 * Spinner-style widget holding an integer range in rangeFrom and rangeTo. populateWidgetIfNeeded
 * loads both bounds from the field, a RangeDialogFragment callback replaces them, and
 * updateRangeText shows them as 'from - to'. getValue submits the pair as a two-element JSON
 * array. persistFieldValuesInForm writes the bounds and the shown text back to the field.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.json.JSONArray;

import ru.lorrevio.client.ui.formbuilder.BaseSpinnerWidget;
import ru.lorrevio.client.ui.formbuilder.widget.dialog.RangeDialogFragment;
import ru.lorrevio.client.v2.formbuilder.model.IField;

public class RangeSelectWidget extends BaseSpinnerWidget {

    private int rangeFrom;
    private int rangeTo;

    public RangeSelectWidget(Context context, IField field) {
        super(context, field);
    }

    @Override
    protected void populateWidgetIfNeeded() {
        rangeFrom = mField.getRangeFromValue();
        rangeTo = mField.getRangeToValue();

        // Only both bounds equal to 0 count as no range and show the hint; for example, 0 and 5
        // still display '0 - 5'.
        if (rangeTo == rangeFrom && rangeTo == 0) {
            setWidgetHint(mField.getName());
        } else {
            updateRangeText();
        }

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
        // The array is sent even when no range was chosen, in which case it is [0,0]; for bounds 3
        // and 10 it is [3,10].
        JSONArray values = new JSONArray();
        values.put(rangeFrom);
        values.put(rangeTo);

        FieldValue fieldValue = new FieldValue();
        fieldValue.put(mField.getFormName(), values);
        return fieldValue;
    }

    @Override
    public void persistFieldValuesInForm() {
        mField.setStringValue(mTextView.getText().toString());
        // The bounds are written here directly, so a dialog choice reaches the field only when
        // this method runs.
        mField.setRangeFromValue(rangeFrom);
        mField.setRangeToValue(rangeTo);
    }

    @Override
    public void clearView() {

    }

    @Override
    protected void showDialog() {
        super.showDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("formbuilder.field", mField);
        RangeDialogFragment rangeDialogFragment = RangeDialogFragment.newInstance(bundle);
        rangeDialogFragment.setRangeSelectionListener(new RangeDialogFragment.RangeSelectionListener() {
            @Override
            public void rangeSelected(int rangeFrom, int rangeTo) {
                // Qualified with RangeSelectWidget.this because the callback's parameters hide the
                // fields of the same names.
                RangeSelectWidget.this.rangeFrom = rangeFrom;
                RangeSelectWidget.this.rangeTo = rangeTo;
                updateRangeText();
            }
        });
        rangeDialogFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(),
                "range-select-dialog");
    }

    private void updateRangeText() {
        StringBuilder rangeText = new StringBuilder();
        rangeText.append(String.valueOf(rangeFrom))
                    .append(" - ")
                    .append(String.valueOf(rangeTo));
        setWidgetText(rangeText.toString());
    }
}
