/*
 * Collects tips from a JSON reply together with the last tip id, and keeps a controller name that
 * comes only from the constructor or a Parcel, never from JSON. extract builds one Tip per array
 * entry and appends each to the items list. The Parcel constructor and writeToParcel keep the
 * order lastId, items, controllerName.
 */
package ru.lorrevio.client.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class TipsMessage implements MambaModel {

    public int lastId;
    /**
     * The list is final and is only ever appended to, so calling extract twice on the same
     * instance adds the tips a second time.
     */
    public final List<Tip> items = new ArrayList<Tip>();
    public String controllerName;

    public TipsMessage() {
    }

    private TipsMessage(Parcel parcel) {
        lastId = parcel.readInt();
        // readList fills the list that already exists instead of returning a new one.
        parcel.readList(items, Tip.class.getClassLoader());
        controllerName = parcel.readString();
    }

    public TipsMessage(String controllerName) {
        this.controllerName = controllerName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lastId);
        dest.writeList(items);
        dest.writeString(controllerName);
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public void extract(JSONObject json)
            throws JSONException {
        lastId = json.optInt("lastId");

        if (json.has("items")) {
            // getJSONArray and getJSONObject throw JSONException if items is not an array or an
            // entry is not an object; tips parsed before the failure stay in items.
            JSONArray jsonTips = json.getJSONArray("items");
            final int length = jsonTips.length();
            for (int i = 0; i < length; i++) {
                JSONObject tipJson = jsonTips.getJSONObject(i);
                Tip tip = new Tip();
                tip.extract(tipJson);
                items.add(tip);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TipsMessage> CREATOR = new Parcelable.Creator<TipsMessage>() {
        public TipsMessage createFromParcel(Parcel source) {
            return new TipsMessage(source);
        }

        public TipsMessage[] newArray(int size) {
            return new TipsMessage[size];
        }
    };
}
