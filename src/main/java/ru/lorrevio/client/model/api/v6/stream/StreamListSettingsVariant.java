/*
 * Single selectable option of a settings field, as in the "18+" and "18" pair of the sample JSON.
 * It holds a display name and the string value it stands for, is mapped by Gson, and is
 * parcelable. Both strings are written and read in name-then-value order, which the constructor
 * and writeToParcel must keep in step.
 */
package ru.lorrevio.client.model.api.v6.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.ISettingsVariant;

/**
 * JSON:
 *   {
 *     "name": "18+",
 *     "value": "18"
 *   }
 */
public class StreamListSettingsVariant implements ISettingsVariant {

    @SerializedName("name")
    private String mName;

    @SerializedName("value")
    private String mValue;

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mValue);
    }

    protected StreamListSettingsVariant(Parcel in) {
        this.mName = in.readString();
        this.mValue = in.readString();
    }

    public static final Parcelable.Creator<StreamListSettingsVariant> CREATOR = new Parcelable.Creator<StreamListSettingsVariant>() {
        @Override
        public StreamListSettingsVariant createFromParcel(Parcel source) {
            return new StreamListSettingsVariant(source);
        }

        @Override
        public StreamListSettingsVariant[] newArray(int size) {
            return new StreamListSettingsVariant[size];
        }
    };
}
