/*
 * A spinner-style widget that only shows the field name as its hint. Clicks do nothing, getValue
 * always returns FieldValue.EMPTY, and neither clearing nor persisting changes any state.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.view.View;

import ru.lorrevio.client.ui.formbuilder.BaseSpinnerWidget;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class DoubleSelectWidget extends BaseSpinnerWidget {


    public DoubleSelectWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    protected void populateWidgetIfNeeded() {
        setWidgetHint(mField.getName());
    }

    @Override
    protected View.OnClickListener getWidgetClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    @Override
    public FieldValue getValue() {
        // No selection is ever stored, so this widget adds nothing to the submitted values.
        return FieldValue.EMPTY;
    }

    @Override
    public void clearView() {
    }

    @Override
    public void persistFieldValuesInForm() {

    }
}
