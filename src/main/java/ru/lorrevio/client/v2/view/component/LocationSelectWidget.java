/*
 * Provides a form widget for choosing a location. A click opens a geo dialog fragment seeded with
 * the current name, level and near-me flag, and the dialog's selection comes back through
 * setValue, which stores it and updates the title and description. The name, id value and near-me
 * flag are saved and restored through SavedState. Level is set from outside with setLevel and is
 * only passed on to the dialog. The widget's context must be an Activity for the dialog to open.
 */
package ru.lorrevio.client.v2.view.component;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.geo.geolist.GeoDialogFragment;
import ru.lorrevio.client.v2.view.geo.geolist.IGeoDialogSelect;

public class LocationSelectWidget extends BaseWidget {

    private String locationName;
    private String locationValue;
    /**
     * When true, the description shows the near-me string instead of the location name.
     */
    private boolean nearMe;
    private String logTag = LocationSelectWidget.class.getSimpleName();
    /**
     * Passed to the dialog but not kept in SavedState, so the owner has to set it again after
     * recreation.
     */
    private String level;

    public LocationSelectWidget(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onContainerClick() {
        init();
    }

    private void init() {
        try {
            // Casting a context that is not an Activity throws ClassCastException; that case is
            // logged and no dialog is shown.
            FragmentManager fragmentManager = ((Activity)context).getFragmentManager();
            GeoDialogFragment geoDialogFragment = GeoDialogFragment.newInstance(locationName, level, nearMe);
            geoDialogFragment.setGeoDialogSelectListener(new IGeoDialogSelect() {
                @Override
                public void onGeoDialogSelect(String selectName, String id, boolean nearMe) {
                    setValue(selectName, id, nearMe);
                }
            });
            // logTag also serves as the fragment tag.
            geoDialogFragment.show(fragmentManager, logTag);
        } catch (ClassCastException e) {
            LogHelper.e(logTag, "Can't get the fragment manager with context");
            e.printStackTrace();
        }
    }

    public void setValue(String id, String name, boolean nearMe) {
        // A null id keeps the previous name and id, but the near-me flag, title and description
        // are still updated.
        if (id != null) {
            locationName = name;
            locationValue = id;
        }
        this.nearMe = nearMe;
        mTitle.setText(R.string.widget_settings_location);

        // With near-me on, the description is the fixed near-me string; otherwise it is the name
        // argument as passed, even when id was null.
        String blockLocationTxt = nearMe ? context.getString(R.string.near_me) : name;
        mDescription.setText(blockLocationTxt);
    }

    public String getValue() {
        return locationValue;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code so parent classes can save state
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.locationName = locationName;
        ss.locationValue = locationValue;
        ss.nearMe = nearMe;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        locationName = ss.locationName;
        locationValue = ss.locationValue;
        nearMe = ss.nearMe;
        // Arguments are passed as id then name to match setValue's parameters, so the labels are
        // rebuilt from the restored fields.
        setValue(locationValue, locationName, nearMe);
    }

    public boolean isNearMe() {
        return nearMe;
    }

    static class SavedState extends View.BaseSavedState {

        String locationName;
        String locationValue;
        boolean nearMe;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: name, value, flag.
         */
        private SavedState(Parcel in) {
            super(in);
            this.locationName = in.readString();
            this.locationValue = in.readString();
            // The flag travels as one byte, 1 for true and 0 for false.
            this.nearMe = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(locationName);
            out.writeString(locationValue);
            out.writeByte((byte) (nearMe ? 1 : 0));
        }

        public static final android.os.Parcelable.Creator<SavedState> CREATOR = new android.os.Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
