/*
 * Holds the name and tag of one menu entry, filled from JSON or from a Parcel.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5.menu;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class MenuItem implements MambaModel {

    public String tag;
    public String name;

    public MenuItem() {
    }

    private MenuItem(Parcel in) {
        // Reads name before tag, the order writeToParcel uses; changing the order on only one side
        // swaps the two strings.
        name = in.readString();
        tag = in.readString();
    }

    @Override
    public void extract(JSONObject jsonData) throws JSONException {
        // Missing keys give empty strings, not null.
        name = jsonData.optString("name");
        tag = jsonData.optString("tag");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(tag);
    }

    public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator() {
        // createFromParcel delegates here, so unparceling uses the private constructor; newArray
        // supplies typed arrays to Parcel.
        public MenuItem createMenuItem(Parcel source) {
            return new MenuItem(source);
        }

        public MenuItem[] createMenuItemArray(int size) {
            return new MenuItem[size];
        }

        @Override
        public MenuItem createFromParcel(Parcel source) {
            return createMenuItem(source);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return createMenuItemArray(size);
        }
    };

}
