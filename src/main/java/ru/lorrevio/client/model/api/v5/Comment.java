/*
 * Represents a comment with its id, text, creation string, a deletable flag and its author as a
 * GiftProfile. It is filled by extract from org.json or restored from a Parcel. extract reads the
 * scalar fields with opt defaults and then replaces the author only if a user object is present.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.api.IComment;
import ru.lorrevio.client.util.LogHelper;

public class Comment implements MambaModel, IComment {

    private static final String TAG = "Comment";

    @SerializedName("id")
    private int mId;

    @SerializedName("text")
    private String mText;

    @SerializedName("created")
    private String mCreatedDateTime;

    @SerializedName("isDeletable")
    private boolean mIsDeletable;

    /**
     * Starts as an empty profile, so getUser does not return null for a freshly constructed
     * comment or for one parsed without a user key.
     */
    @SerializedName("user")
    private GiftProfile mUser = new GiftProfile();

    public Comment() {}

    public int getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public String getCreatedDateTime() {
        return mCreatedDateTime;
    }

    public boolean isDeletable() {
        return mIsDeletable;
    }

    /**
     * Returns the stored GiftProfile through its ProfileMini type.
     */
    public ProfileMini getUser() {
        return mUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mText);
        dest.writeString(mCreatedDateTime);
        dest.writeInt(mIsDeletable ? 1 : 0);
        // writeParcelable records the profile's class with it, and the constructor reads it back
        // last with GiftProfile's class loader, so this position must match.
        dest.writeParcelable(mUser, flags);
    }

    private Comment(Parcel in) {
        mId = in.readInt();
        mText = in.readString();
        mCreatedDateTime = in.readString();
        mIsDeletable = in.readInt() == 1;
        mUser = in.readParcelable(GiftProfile.class.getClassLoader());
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public String toString() {
        return "Comment{" +
                "mId=" + mId +
                ", mText='" + mText + '\'' +
                ", mCreatedDateTime='" + mCreatedDateTime + '\'' +
                ", mIsDeletable=" + mIsDeletable +
                ", mUser=" + mUser +
                '}';
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        if (json == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }

        mId = json.optInt("id");
        mText = json.optString("text");
        mCreatedDateTime =  json.optString("created");
        mIsDeletable = json.optBoolean("isDeletable");

        extractUser(json);
    }

    /**
     * When user is present, a new GiftProfile replaces the old one instead of being extracted into
     * it, and getJSONObject throws JSONException if user is not an object. Without the key, the
     * previous author is kept.
     */
    private void extractUser(JSONObject json) throws JSONException {
        JSONObject giftProfileJSON;
        if (json.has("user")) {
            giftProfileJSON = json.getJSONObject("user");
            mUser = new GiftProfile();
            mUser.extract(giftProfileJSON);
        }
    }

}
