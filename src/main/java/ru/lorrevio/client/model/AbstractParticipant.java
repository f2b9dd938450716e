package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user taking part in a list such as the photoline. Subclasses extract and parcel their own
 * fields after the ones here, in the same order.
 */
public abstract class AbstractParticipant implements MambaModel {

    public int uid;
    public String name;

    public AbstractParticipant() {
    }

    protected AbstractParticipant(Parcel in) {
        uid = in.readInt();
        name = in.readString();
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        uid = json.optInt("uid");
        name = json.optString("name");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(name);
    }
}
