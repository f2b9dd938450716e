/*
 * One gift in a user's list: the sender profile, id, comment, image name and two flags. extract
 * fills it from JSON and hands the "user" part to GiftProfile.extract. The class also travels as a
 * Parcel. urlString is set only through its setter; it is neither parsed nor parceled.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.api.v5.GiftProfile;

public class Gift implements MambaModel {
    public static final String ELECTION_GIFT_NAME = "elections_gift";

    /**
     * Created up front so that extract can fill it in place. It stays a blank profile when the
     * JSON has no "user" key.
     */
    public GiftProfile user = new GiftProfile();
    public int id;
    public String comment;
    public String imageName;
    public boolean isAuthorHidden;
    public boolean isItMyGift;
    private String urlString;

    public Gift() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class along with it, so the reading side passes
        // GiftProfile's class loader to rebuild it.
        dest.writeParcelable(user, flags);
        dest.writeInt(id);
        dest.writeString(comment);
        dest.writeString(imageName);
        dest.writeInt(isAuthorHidden ? 1 : 0);
        dest.writeInt(isItMyGift ? 1 : 0);
    }

    private Gift(Parcel in) {

        user = in.readParcelable(GiftProfile.class.getClassLoader());
        id = in.readInt();
        comment = in.readString();
        imageName = in.readString();
        isAuthorHidden = in.readInt() == 1;
        isItMyGift = in.readInt() == 1;
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    @Override
    public void extract(JSONObject json) throws JSONException {
        if(json.has("user")) {
            // getJSONObject throws JSONException if "user" is present but is not an object.
            user.extract(json.getJSONObject("user"));
        }

        id = json.optInt("id");

        comment = json.optString("comment");

        imageName = json.optString("imageName");

        isAuthorHidden = json.optBoolean("isAuthorHidden");

        isItMyGift = json.optBoolean("isItMyGift");
    }

    @Override
    public String toString() {
        return "Gift{" +
                "id=" + id +
                ", comment='" + comment + '\'' +
                ", imageName='" + imageName + '\'' +
                ", isAuthorHidden=" + isAuthorHidden +
                ", isItMyGift=" + isItMyGift +
                '}';
    }

    public boolean isElection() {
        // After extract, imageName is never null, because optString gives an empty string for a
        // missing key.
        return imageName.equals(ELECTION_GIFT_NAME);
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }
}
