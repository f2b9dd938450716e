/*
 * Models the profile summary returned after an OAuth login: identity, VIP flag and balance, a
 * place setting, counts of unread messages, notifications and visits, and an optional location,
 * gender and age. extract fills the fields from JSON. writeToParcel and the private parcel
 * constructor move the same sixteen fields in one fixed sequence, which both sides must keep
 * identical.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthProfileLogin implements MambaModel {

    public int id;
    public String name;
    public String login;
    public boolean isVip;
    public float accountBalance;
    public int place;
    public boolean placeOn;
    public String placeHint;
    public String squarePhotoUrl;
    public int unreadMessages;
    public int unreadNotifications;
    public int newVisits;
    public String confirmType;
    public MambaProfileLocation location;
    public String gender;
    public int age;

    public OauthProfileLogin() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Booleans come back from ints, and any int
     * other than 1 reads as false.
     */
    private OauthProfileLogin(Parcel in) {
        id = in.readInt();
        name = in.readString();
        login = in.readString();
        isVip = in.readInt() == 1 ? true : false;
        accountBalance = in.readFloat();
        place = in.readInt();
        placeOn = in.readInt() == 1 ? true : false;
        placeHint = in.readString();
        squarePhotoUrl = in.readString();
        unreadMessages = in.readInt();
        unreadNotifications = in.readInt();
        newVisits = in.readInt();
        confirmType = in.readString();
        // Because location is written with writeParcelable, reading it needs
        // MambaProfileLocation's class loader. A location that was null when written reads back as
        // null.
        location = in.readParcelable(MambaProfileLocation.class.getClassLoader());
        gender = in.readString();
        age = in.readInt();
    }

    /**
     * Uses the lenient opt getters, so an absent key gives 0, false or an empty string instead of
     * throwing.
     */
    public void extract(JSONObject json) throws JSONException {
        id = json.optInt("id");
        name = json.optString("name");
        login = json.optString("login");
        isVip = json.optBoolean("isVip");
        // optDouble returns NaN when the key is absent or not numeric, so the balance becomes
        // Float.NaN rather than 0. The cast also narrows the value to float precision.
        accountBalance = (float) json.optDouble("accountBalance");
        place = json.optInt("place");
        placeOn = json.optBoolean("placeOn");
        placeHint = json.optString("placeHint");
        squarePhotoUrl = json.optString("squarePhotoUrl");
        unreadMessages = json.optInt("unreadMessages");
        unreadNotifications = json.optInt("unreadNotifications");
        newVisits = json.optInt("newVisits");
        confirmType = json.optString("confirmType");

        // location is replaced only when the key is present; otherwise it keeps its previous
        // value, which is null on a new object. If the key holds something other than an object,
        // such as JSON null, getJSONObject throws JSONException.
        if (json.has("location")) {
            JSONObject locationJson = json.getJSONObject("location");
            location = new MambaProfileLocation();
            location.extract(locationJson);
        }

        gender = json.optString("gender");
        age = json.optInt("age");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(login);
        dest.writeInt(isVip ? 1 : 0);
        dest.writeFloat(accountBalance);
        dest.writeInt(place);
        dest.writeInt(placeOn ? 1 : 0);
        dest.writeString(placeHint);
        dest.writeString(squarePhotoUrl);
        dest.writeInt(unreadMessages);
        dest.writeInt(unreadNotifications);
        dest.writeInt(newVisits);
        dest.writeString(confirmType);
        dest.writeParcelable(location, flags);
        dest.writeString(gender);
        dest.writeInt(age);
    }

    public static final Creator<OauthProfileLogin> CREATOR = new Creator<OauthProfileLogin>() {
        @Override
        public OauthProfileLogin createFromParcel(Parcel in) {
            return new OauthProfileLogin(in);
        }

        @Override
        public OauthProfileLogin[] newArray(int size) {
            return new OauthProfileLogin[size];
        }
    };
}
