/*
 * Models one tip with an id, a message and an optional link. extract reads it from JSON, and it is
 * parcelled as four fields in a fixed order that the private Parcel constructor mirrors.
 */
package ru.lorrevio.client.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;

public class Tip implements MambaModel {

    public int id;
    public String message;
    public String url;
    public String urlLabel;

    public Tip() {
    }

    private Tip(Parcel parcel) {
        id = parcel.readInt();
        message = parcel.readString();
        url = parcel.readString();
        urlLabel = parcel.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeString(urlLabel);
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // Missing keys give 0 for id and an empty string for message, since these opt calls return
        // defaults instead of throwing.
        id = json.optInt("id");
        message = json.optString("message");
        url = json.optString("url");

        // optString yields an empty string for a missing url, so urlLabel is read only when a link
        // exists; with no url, urlLabel stays null.
        if (!TextUtils.isEmpty(url)) {
            urlLabel = json.optString("urlLabel");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
        public Tip createFromParcel(Parcel source) {
            return new Tip(source);
        }

        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
