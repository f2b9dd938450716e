/*
 * Shows a DatePicker in an AlertDialog, limited to a start and an end date passed as arguments,
 * and reports the chosen day to a DateSelectionListener when OK is pressed. newInstance stores the
 * three dates in the arguments bundle, and onCreateDialog reads them back. confirmSelection turns
 * the picker's fields into a Date.
 */
package ru.lorrevio.client.v2.view.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.lorrevio.client.R;

public class CalendarDialogFragment extends DialogFragment {
    private static final String classTag = CalendarDialogFragment.class.getSimpleName();

    private static final String startDateKey = classTag + ".extra.start.date";
    private static final String endDateKey = classTag + ".extra.end.date";
    private static final String currentDateKey = classTag + ".extra.current.date";

    private DatePicker datePicker;
    private DateSelectionListener selectionListener;

    /**
     * startDate and endDate must be non-null, because onCreateDialog calls getTime on both;
     * currentDate may be null.
     */
    public static CalendarDialogFragment newInstance(Date startDate, Date endDate, Date currentDate) {
        Bundle args = new Bundle();
        args.putSerializable(startDateKey, startDate);
        args.putSerializable(endDateKey, endDate);
        args.putSerializable(currentDateKey, currentDate);

        CalendarDialogFragment fragment = new CalendarDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CalendarDialogFragment() {}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);

        Date startDate = (Date) getArguments().getSerializable(startDateKey);
        Date endDate = (Date) getArguments().getSerializable(endDateKey);
        Date currentDate = (Date) getArguments().getSerializable(currentDateKey);

        Calendar calendar = Calendar.getInstance();

        // Without a current date the picker opens on the end date.
        if (currentDate == null) {
            calendar.setTime(endDate);
        } else {
            calendar.setTime(currentDate);
        }

        this.datePicker = new DatePicker(getActivity());
        datePicker.setMinDate(startDate.getTime());
        datePicker.setMaxDate(endDate.getTime());

        builder.setNegativeButton(R.string.cancel, null);
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so the month passes
        // through unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmSelection();
            }
        });

        return builder.setView(datePicker).create();
    }

    private void confirmSelection() {
        dismiss();

        if (selectionListener != null) {
            // set(year, month, day) keeps the hour, minute and second that getInstance took from
            // the current moment. The returned Date therefore carries the time of day at which OK
            // was pressed.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(datePicker.getYear(), datePicker.getMonth(),datePicker.getDayOfMonth());

            selectionListener.onDateSelected(calendar.getTime());
        }
    }

    /**
     * The listener is a plain field, not part of the arguments, so a fragment recreated by the
     * system has none until this is called again. Without a listener, OK only dismisses the
     * dialog.
     */
    public void setSelectionListener(DateSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface DateSelectionListener {
        void onDateSelected(Date selectedDate);
    }
}
