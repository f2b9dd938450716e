/*
 * Holds one profile status entry from JSON: an on flag, name, status code, display text and URL,
 * with plain getters. It is also Parcelable, writing the five fields and reading them back in the
 * same order.
 */
package ru.lorrevio.client.model.api.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileStatus implements Parcelable, Serializable {
    @SerializedName("isOn")
    private boolean mIsOn;

    @SerializedName("name")
    private String mName;

    @SerializedName("statusCode")
    private int mStatusCode;

    @SerializedName("text")
    private String mText;

    @SerializedName("url")
    private String mUrl;

    public boolean isOn() {
        return mIsOn;
    }

    public String getName() {
        return mName;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getText() {
        return mText;
    }

    public String getUrl() {
        return mUrl;
    }

    // PARCELABLE
    protected ProfileStatus(Parcel in) {
        // The flag travels as one byte; any non-zero byte reads back as true.
        mIsOn = in.readByte() != 0;
        mName = in.readString();
        mStatusCode = in.readInt();
        mText = in.readString();
        mUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0 for the flag, then name, code, text and url; the constructor above depends
        // on this exact order.
        dest.writeByte((byte) (mIsOn ? 1 : 0));
        dest.writeString(mName);
        dest.writeInt(mStatusCode);
        dest.writeString(mText);
        dest.writeString(mUrl);
    }

    /**
     * Android uses this public static CREATOR to rebuild the entry from a Parcel.
     */
    public static final Parcelable.Creator<ProfileStatus> CREATOR = new Parcelable.Creator<ProfileStatus>() {
        @Override
        public ProfileStatus createFromParcel(Parcel in) {
            return new ProfileStatus(in);
        }

        @Override
        public ProfileStatus[] newArray(int size) {
            return new ProfileStatus[size];
        }
    };
    // /PARCELABLE
}
