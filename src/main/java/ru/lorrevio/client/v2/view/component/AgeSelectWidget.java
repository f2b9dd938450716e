/*
 * Keeps an age range and shows it as "from - to" under the age label. A click opens a dialog whose
 * two pickers are both limited to 18–80 and start at the stored values. OK stores the picked pair
 * through setValue, and Cancel leaves everything unchanged. Across view recreation the pair
 * travels in SavedState. Restoring it calls setValue again, so the texts are rebuilt as well as
 * the fields.
 */
package ru.lorrevio.client.v2.view.component;

import android.content.DialogInterface;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import ru.lorrevio.client.R;

/**
 * Widget for choosing an age range. The range is picked in a dialog with two pickers, from 18 to
 * 80 years; a reversed range is collapsed onto the upper value.
 */
public class AgeSelectWidget extends BaseWidget {

    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 80;

    /**
     * Until setValue runs, the widget holds the full range 18–80.
     */
    private int fromValue = MIN_AGE;
    private int toValue = MAX_AGE;

    public AgeSelectWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onContainerClick() {
        // The layout is inflated without a parent because the dialog becomes its container.
        View pickerView = LayoutInflater.from(context).inflate(R.layout.age_picker, null);

        final NumberPicker fromPicker = (NumberPicker) pickerView.findViewById(R.id.range_from_picker);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling and no keyboard opens.
        fromPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at 18 and 80 instead of running around from one end to
        // the other.
        fromPicker.setWrapSelectorWheel(false);
        fromPicker.setMinValue(MIN_AGE);
        fromPicker.setMaxValue(MAX_AGE);
        fromPicker.setValue(fromValue);

        final NumberPicker toPicker = (NumberPicker) pickerView.findViewById(R.id.range_to_picker);
        toPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        toPicker.setWrapSelectorWheel(false);
        toPicker.setMinValue(MIN_AGE);
        toPicker.setMaxValue(MAX_AGE);
        toPicker.setValue(toValue);

        new AlertDialog.Builder(context)
                .setTitle(mTitle.getText())
                .setView(pickerView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int from = fromPicker.getValue();
                        int to = toPicker.getValue();
                        // Only the lower value is adjusted. From 40 and to 30 stores (30, 30),
                        // while from 25 and to 35 stores (25, 35).
                        setValue(Math.min(from, to), to);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Stores the pair as given, with no clamping or reordering. Outside 18–80 the dialog's pickers
     * show the nearest bound, because NumberPicker keeps its value within its limits.
     */
    public void setValue(int from, int to) {
        fromValue = from;
        toValue = to;
        // The title is set here, so before the first setValue the dialog's title is whatever
        // mTitle already held.
        mTitle.setText(R.string.search_settings_age);
        mDescription.setText(from + " - " + to);
    }

    public int getFromValue() {
        return fromValue;
    }

    public int getToValue() {
        return toValue;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the base class state so that state is restored as well.
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.fromValue = fromValue;
        ss.toValue = toValue;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State from elsewhere, for example the plain base state, goes to the base class
        // unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Goes through setValue so the description text matches the restored pair.
        setValue(ss.fromValue, ss.toValue);
    }

    static class SavedState extends View.BaseSavedState {
        int fromValue;
        int toValue;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads from and then to, the same order writeToParcel writes them.
         */
        private SavedState(Parcel in) {
            super(in);
            fromValue = in.readInt();
            toValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(fromValue);
            out.writeInt(toValue);
        }

        /**
         * Android rebuilds the saved state from the parcel through this field.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
