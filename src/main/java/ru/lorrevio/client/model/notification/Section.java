/*
 * Describes one notification section by name, unread count and type. It is filled from JSON
 * through extract and passed between components as a Parcelable in the order name, count, type.
 */
package ru.lorrevio.client.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class Section implements MambaModel {
    /**
     * section name
     */
    public String name;
    /**
     * count of unread messages
     */
    public int unreadMessages;

    /**
     * section type
     */
    public String type;

    public Section() {}

    /**
     * Private, so instances are rebuilt from a parcel only through CREATOR; the read order must
     * stay name, count, type to match writeToParcel.
     */
    private Section(Parcel in) {
        name = in.readString();
        unreadMessages = in.readInt();
        type = in.readString();
    }

    /**
     * Because of the opt getters, absent keys give an empty name or type and a zero count.
     */
    @Override
    public void extract(JSONObject object) throws JSONException {
        name = object.optString("name");
        unreadMessages = object.optInt("unreadMessages");
        type = object.optString("type");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(unreadMessages);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
