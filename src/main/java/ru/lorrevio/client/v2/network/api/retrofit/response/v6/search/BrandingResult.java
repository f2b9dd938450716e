/*
 * Carries one flag from the JSON key isBranded and moves it through a Parcel as a single byte.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BrandingResult implements Parcelable {

    @SerializedName("isBranded")
    private boolean branded;

    protected BrandingResult(Parcel in) {
        // Reads the byte writeToParcel stores, 1 for true and 0 for false; any non-zero value
        // counts as true.
        branded = in.readByte() != 0;
    }

    public boolean isBranded() {
        return branded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (branded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR field to unmarshal BrandingResult objects and arrays.
     */
    public static final Creator<BrandingResult> CREATOR = new Creator<BrandingResult>() {
        @Override
        public BrandingResult createFromParcel(Parcel in) {
            return new BrandingResult(in);
        }

        @Override
        public BrandingResult[] newArray(int size) {
            return new BrandingResult[size];
        }
    };
}
