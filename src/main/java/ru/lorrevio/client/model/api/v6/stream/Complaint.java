/*
 * Complaint option parsed by Gson from "text" and "type" that can also be passed between Android
 * components as a Parcelable. The Parcel constructor reads the two strings in the same order that
 * writeToParcel writes them.
 */
package ru.lorrevio.client.model.api.v6.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamComplaint;

public class Complaint implements IStreamComplaint {

    @SerializedName("text")
    private String mText;

    @SerializedName("type")
    private String mType;

    @Override
    public String getId() {
        // The id is the JSON "type" string, not a separate field.
        return mType;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Text is written before type; the Parcel constructor must read them back in this same
        // order, or the two values come back swapped.
        dest.writeString(mText);
        dest.writeString(mType);
    }

    /**
     * Public no-argument constructor for code that builds instances directly; Gson can also use it
     * when deserializing.
     */
    public Complaint() {
    }

    protected Complaint(Parcel in) {
        mText = in.readString();
        mType = in.readString();
    }

    public static final Parcelable.Creator<Complaint> CREATOR = new Parcelable.Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel source) {
            return new Complaint(source);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };
}
