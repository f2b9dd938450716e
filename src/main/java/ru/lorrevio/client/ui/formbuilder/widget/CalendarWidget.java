/*
 * Wraps a date field in a spinner-style widget that opens a calendar dialog on click and keeps the
 * chosen day in selectedCalendar. populateWidgetIfNeeded seeds that calendar by parsing the
 * field's stored string, and the dialog callback replaces it. getValue formats the calendar back
 * as yyyy-MM-dd for submission. persistFieldValuesInForm copies the displayed text, not the
 * calendar, into the field, so the shown text and the stored string agree only because both are
 * written with the same pattern.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.lorrevio.client.ui.formbuilder.BaseSpinnerWidget;
import ru.lorrevio.client.ui.formbuilder.widget.dialog.CalendarDialogFragment;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class CalendarWidget extends BaseSpinnerWidget {

    /**
     * Null means no valid date is chosen, and getValue then returns FieldValue.EMPTY.
     */
    private Calendar selectedCalendar;
    /**
     * Parsing and getValue share this instance, and getmDateFormat hands out the same object, so
     * any change to it alters both.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public CalendarWidget(Context context, Field field) {
        super(context, field);
    }

    /**
     * An empty stored string shows the field name as a hint. Otherwise the string is shown as-is
     * and also parsed, so an unparsable value stays visible while selectedCalendar becomes null.
     */
    @Override
    protected void populateWidgetIfNeeded() {
        if (TextUtils.isEmpty(mField.getStringValue())) {
            setWidgetHint(mField.getName());
        } else {
            setWidgetText(mField.getStringValue());
            setSelectedDate(mField.getStringValue());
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
        if (selectedCalendar == null) {
            return FieldValue.EMPTY;
        }

        FieldValue fieldValue = new FieldValue();
        // For example, a calendar set to 15 March 2024 yields the form name mapped to 2024-03-15.
        fieldValue.put(mField.getFormName(), dateFormat.format(selectedCalendar.getTime()));
        return fieldValue;
    }

    @Override
    public void persistFieldValuesInForm() {
        mField.setStringValue(mTextView.getText().toString());
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("formbuilder.field", mField);
        // This is null when nothing has been chosen yet.
        bundle.putSerializable("extra.calendar", selectedCalendar);
        CalendarDialogFragment calendarDialogFragment = CalendarDialogFragment.newInstance(bundle);
        calendarDialogFragment.setSelectionListener(new CalendarDialogFragment.DateSelectionListener() {
            @Override
            public void dateSelected(Calendar calendar) {
                setSelectedDate(calendar);
                showSelectedDate();
            }
        });
        calendarDialogFragment.show((((FragmentActivity)mContext).getSupportFragmentManager()) ,"calendar-dialog");
    }

    private void showSelectedDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        setWidgetText( sdf.format(selectedCalendar.getTime()) );
    }

    /**
     * Sets selectedCalendar internal field, following validation:
     *
     * date is valid if:
     * <li>It has following format: 'yyyy-mm-dd' </li>
     * <li>Day, month and year are present </li>
     *
     * If date is invalid, selectedCalendar is set to null.
     *
     * @param date
     */
    public void setSelectedDate(String date) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        Date d = null;
        try {
            // DateFormat.parse reads from the start of the string and need not consume all of it.
            // The format is also lenient by default, so out-of-range parts roll over into the next
            // unit instead of failing.
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d != null) {
            calendar.setTime(d);
            selectedCalendar = calendar;
            return;
        }
        selectedCalendar = null;
    }

    public IField getField() {
        return mField;
    }

    public SimpleDateFormat getmDateFormat() {
        return dateFormat;
    }

    /**
     * Stores the given instance itself and leaves the displayed text alone; the dialog callback
     * calls showSelectedDate afterwards to update it.
     */
    public void setSelectedDate(Calendar calendar) {
        selectedCalendar = calendar;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void clearView() {

    }
}
