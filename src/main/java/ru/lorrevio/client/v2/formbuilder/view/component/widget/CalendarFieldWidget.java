/*
 * Lets the user pick a date in a date picker dialog, stores it in the field in yyyy-MM-dd form,
 * and shows it in a display format wrapped in an optional decoration pattern. Options may supply
 * the display format and a pattern with one %s placeholder; otherwise the storage format and plain
 * "%s" are used. populateDialog seeds the picker from the shown text, else from the field's end
 * date, else from today. It limits the picker's range when the start and end dates both parse.
 * Picking a date updates the field, the visible text and listeners, and cancelling or dismissing
 * clears focus.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public class CalendarFieldWidget extends SelectWidgetSingleLine {
    /**
     * Storage format for field values and for the field's start and end dates, shared by all
     * instances.
     */
    private static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public CalendarFieldWidget(IFormBuilderUiFactory componentFactory, IField field, IFieldOptions options) {
        super(componentFactory, field, options);
    }

    @Override
    protected void populateDialog() {
        super.populateDialog();
        Calendar currentSelectedDate = Calendar.getInstance(Locale.getDefault());
        // The shown text is parsed back with the display format; an empty or failed parse falls
        // back to the end date, then to today.
        Date parsedDate = parseDate(resolveDateFormat(), mMainTextView.getText().toString());
        Date startDate = parseDate(defaultDateFormat, getField().getStartDate());
        Date endDate = parseDate(defaultDateFormat, getField().getEndDate());
        if (parsedDate != null) {
            currentSelectedDate.setTime(parsedDate);
        } else if (endDate != null) {
            currentSelectedDate.setTime(endDate);
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                dateSetListener,
                currentSelectedDate.get(Calendar.YEAR),
                currentSelectedDate.get(Calendar.MONTH),
                currentSelectedDate.get(Calendar.DAY_OF_MONTH)
        );
        // Minimum and maximum are set only when both bounds parse; a single bound on its own is
        // ignored.
        if (startDate != null && endDate != null) {
            Calendar start = Calendar.getInstance(Locale.getDefault());
            start.setTime(startDate);
            dpd.setMinDate(start);
            Calendar end = Calendar.getInstance(Locale.getDefault());
            end.setTime(endDate);
            dpd.setMaxDate(end);
        }
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogClosed();
            }
        });
        dpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogClosed();
            }
        });
        // The context must be an Activity, or this cast throws.
        dpd.show(((Activity) getContext()).getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void showValue(String value) {
        Date date = parseDate(defaultDateFormat, value);
        Calendar selectedDate = Calendar.getInstance(Locale.getDefault());
        // The stored value is read with the storage format and shown again through the display
        // format and decoration pattern.
        selectedDate.setTime(date);
        super.showValue(String.format(
                resolveDecorateString(),
                resolveDateFormat().format(selectedDate.getTime())
        ));
    }

    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int month, int day) {
            Calendar choosenDate = Calendar.getInstance(Locale.getDefault());
            // month is zero-based, matching the Calendar.MONTH value that seeded the picker; only
            // the date part is formatted afterwards.
            choosenDate.set(year, month, day);
            // The field always receives the storage format, whatever display format is in use.
            getField().setStringValue(defaultDateFormat.format(choosenDate.getTime()));
            onDialogResult(String.format(
                    resolveDecorateString(),
                    resolveDateFormat().format(choosenDate.getTime())
            ));
            notifyValueChanged();
        }
    };

    @Nullable
    protected Date parseDate(SimpleDateFormat format, String date) {
        // Null or empty text yields null; a string that fails to parse prints the exception and
        // also yields null.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        Date parsedDate = null;
        try {
            parsedDate = format.parse(date);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return parsedDate;
    }

    private SimpleDateFormat resolveDateFormat() {
        return hasOptions() && getOptions().getDateFormat() != null
                ? getOptions().getDateFormat()
                : defaultDateFormat;
    }

    private String resolveDecorateString() {
        return hasOptions() && getOptions().getDateDecorateString() != null
                ? getOptions().getDateDecorateString()
                : "%s";
    }
}
