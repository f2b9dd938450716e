/*
 * Provides a form widget for choosing one of two genders. A click on the container builds a
 * two-row single-choice dialog, and the chosen row's value is stored as a gender code through
 * setValue, which also refreshes the title and description labels. The code is the widget's only
 * state, and it survives view recreation through SavedState, whose restore path calls setValue
 * again so the labels match. The nested Gender enum maps codes to constants and label string
 * resources, and any code it does not hold falls back to UNKNOWN.
 */
package ru.lorrevio.client.v2.view.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Variant;
import ru.lorrevio.client.v2.view.adapters.SingleSelectAdapter;

public class GenderSelectWidget extends BaseWidget {

    /**
     * Code of the chosen gender; it stays null until setValue or a restore assigns it, and
     * Gender.get turns null into UNKNOWN.
     */
    private String genderCode;

    public GenderSelectWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onContainerClick() {
        // The dialog is rebuilt on every click, so the selected flags always follow the current
        // code.
        init();
    }

    private void init() {
        final List<IVariant> variants = new ArrayList<IVariant>();
        Variant girlsVariant = new Variant();
        girlsVariant.key = Gender.FEMALE.getCode();
        // Marks the variant that matches the current code; an unset or unknown code leaves both
        // variants unmarked.
        girlsVariant.selected = Gender.get(genderCode) == Gender.FEMALE;
        girlsVariant.name = context.getResources().getString(Gender.FEMALE.getStringResId());

        Variant boysVariant = new Variant();
        boysVariant.key = Gender.MALE.getCode();
        boysVariant.selected = Gender.get(genderCode) == Gender.MALE;
        boysVariant.name = context.getResources().getString(Gender.MALE.getStringResId());

        // Female is added first, so row 0 of the dialog is female and row 1 is male; the click
        // handler indexes this same list by row position.
        variants.add(girlsVariant);
        variants.add(boysVariant);
        final SingleSelectAdapter adapter = new SingleSelectAdapter(context, variants);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(mTitle.getText());
        // Passing -1 as the checked item means the dialog itself marks no row; the adapter
        // receives the variants with their own selected flags.
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the clicked row position, looked up in the list the adapter was built
                // from; the dialog closes only after the value is stored.
                setValue(variants.get(which).getValue());
                dialog.dismiss();
            }
        })
                .show();
    }

    public void setValue(String genderCode) {
        this.genderCode = genderCode;
        // The title is reset on every call, but the description changes only for a known gender,
        // so an unknown code leaves the previous description on screen.
        mTitle.setText(R.string.widget_settings_look_for);
        Gender gender = Gender.get(this.genderCode);
        if (gender != null && gender != Gender.UNKNOWN) {
            mDescription.setText(gender.getStringResId());
        }
    }

    public String getValue() {
        return genderCode;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code so parent classes can save state
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Only the code is saved; the labels are rebuilt from it on restore.
        ss.genderCode = genderCode;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that did not come from onSaveInstanceState goes to the parent unchanged.
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        genderCode = ss.genderCode;
        // Calling setValue instead of only assigning the field refreshes the title and description
        // for the restored code.
        setValue(genderCode);

    }

    /**
     * Parcelable holder for the code, which is written after the parent's state; the Parcel
     * constructor must read fields in the same order writeToParcel writes them.
     */
    static class SavedState extends View.BaseSavedState {
        String genderCode;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.genderCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(genderCode);
        }

        /**
         * Android rebuilds SavedState from a Parcel through this CREATOR, which every Parcelable
         * needs.
         */
        public static final android.os.Parcelable.Creator<SavedState> CREATOR = new android.os.Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Each constant pairs the code stored by the widget with the string resource for its label;
     * UNKNOWN has an empty code and its label is never shown by setValue.
     */
    public static enum Gender {
        UNKNOWN("", -1),
        MALE("M", R.string.boys),
        FEMALE("F", R.string.girls);

        private int stringResId;
        private String code;
        private Gender(String code, int stringResId) {
            this.code = code;
            this.stringResId = stringResId;
        }

        private static final Map<String, Gender> genderByCode = new HashMap<>();
        private static final Map<Integer, Gender> genderById = new HashMap<>(Gender.values().length);

        static {
            for (Gender gender : Gender.values()) {
                genderByCode.put(gender.getCode(), gender);
            }
        }

        public int getStringResId() {
            return stringResId;
        }

        public String getCode() {
            return code;
        }

        /**
         * Any code not in the map, including null, yields UNKNOWN; for example "M" gives MALE and
         * "X" gives UNKNOWN.
         */
        public static Gender get(String code) {
            Gender gender = genderByCode.get(code);
            return gender != null ? gender : UNKNOWN;
        }
    }
}
