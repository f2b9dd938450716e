/*
 * Parcelable container of menu items, filled from the JSON array items or from a Parcel.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class Group implements MambaModel {

    /**
     * Created here so the Parcel constructor can read straight into it and extract can append to
     * it.
     */
    public List<MenuItem> items = new ArrayList();

    public Group() {
    }

    private Group(Parcel in) {
        in.readTypedList(items, MenuItem.CREATOR);
    }

    @Override
    public void extract(JSONObject jsonData) throws JSONException {
        // getJSONArray throws JSONException when items is missing or is not an array. Entries are
        // appended without clearing the list, so a second extract call adds them again.
        final JSONArray groups = jsonData.getJSONArray("items");
        final int count = groups.length();
        for (int i = 0; i < count; i++) {
            final JSONObject jsonGroup = groups.getJSONObject(i);
            MenuItem item = new MenuItem();
            item.extract(jsonGroup);
            items.add(item);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written as a typed list so the Parcel constructor can rebuild it with MenuItem.CREATOR.
        parcel.writeTypedList(items);
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator() {
        public Group createGroup(Parcel source) {
            return new Group(source);
        }

        public Group[] createGroupArray(int size) {
            return new Group[size];
        }

        @Override
        public Group createFromParcel(Parcel source) {
            return createGroup(source);
        }

        @Override
        public Group[] newArray(int size) {
            return createGroupArray(size);
        }
    };

}
