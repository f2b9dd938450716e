/*
 * Shows a date picker for a form field inside an alert dialog and reports the chosen date to a
 * listener. onCreateDialog reads the field and an optional starting Calendar from the arguments,
 * limits the picker to the field's start and end dates, and moves the picker to the starting date.
 * Pressing OK closes the dialog. When a listener was set through setSelectionListener, OK also
 * passes it a new Calendar built from the picker's year, month and day.
 */
package ru.lorrevio.client.ui.formbuilder.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.fragment.dialog.MambaDialogFragment;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class CalendarDialogFragment extends MambaDialogFragment {

    public static CalendarDialogFragment newInstance(Bundle arguments) {
        CalendarDialogFragment fragment = new CalendarDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public interface DateSelectionListener {
        void dateSelected(final Calendar selectedDate);
    }

    private DateSelectionListener selectionListener;

    /**
     * Kept as a field so the OK handler, which runs after onCreateDialog returns, can read the
     * picker's current date.
     */
    private DatePicker datePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Field field = getArguments().getParcelable("formbuilder.field");
        final Calendar initialDate = (Calendar) getArguments().getSerializable("extra.calendar");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
        builder.setTitle(Html.fromHtml(field.name));
        builder.setNegativeButton(R.string.cancel, null);

        final View content = LayoutInflater.from(getActivity()).inflate(R.layout.formbuilder_dialog_calendar, null, false);
        datePicker = (DatePicker) content.findViewById(R.id.date_picker);

        // Both bounds are parsed as year-month-day text. If the start date fails to parse, neither
        // bound is set; if only the end date fails, the minimum is already applied and stays. The
        // error is logged in both cases.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            datePicker.setMinDate(dateFormat.parse(field.startDate).getTime());
            datePicker.setMaxDate(dateFormat.parse(field.endDate).getTime());
        } catch (ParseException e) {
            LogHelper.e("CalendarWidget", "Can't parce initial dated. " + e.getMessage());
        }

        /* Maybe CalendarView is more beautiful??? */
        datePicker.setCalendarViewShown(false);

        // Without a starting date the picker is not moved.
        if (initialDate != null) {
            datePicker.updateDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH));
        }

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();

                if (selectionListener == null) {
                    return;
                }

                // Calendar.set changes only year, month and day, so the hour, minute and second of
                // the current moment stay in the result. The month is zero-based as in DatePicker,
                // so picking March gives 2.
                final Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                selectionListener.dateSelected(calendar);
            }
        });
        builder.setView(content);

        return builder.create();
    }

    public void setSelectionListener(DateSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
