/*
 * Carries two server flags, whether to show a promo layer and whether to show CPA, mapped by Gson
 * from "showPromoLayer" and "showCpa" and exposed through read-only getters.
 */
package ru.lorrevio.client.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClientNotice implements Parcelable {

    @SerializedName("showCpa")
    protected boolean mShowCpa;

    @SerializedName("showPromoLayer")
    protected boolean mShowPromoLayer;

    public ClientNotice() { }

    /**
     * Reads the promo layer flag first and the CPA flag second, matching writeToParcel rather than
     * the field order; any nonzero byte reads as true.
     */
    protected ClientNotice(Parcel parcel) {
        mShowPromoLayer = parcel.readByte() != 0;
        mShowCpa = parcel.readByte() != 0;
    }

    public static final Creator<ClientNotice> CREATOR = new Creator<ClientNotice>() {
        @Override
        public ClientNotice createFromParcel(Parcel in) {
            return new ClientNotice(in);
        }

        @Override
        public ClientNotice[] newArray(int size) {
            return new ClientNotice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (mShowPromoLayer ? 1 : 0));
        dest.writeByte((byte) (mShowCpa ? 1 : 0));
    }

    // Getters

    public boolean shouldShowPromoLayer() {
        return mShowPromoLayer;
    }

    public boolean shouldShowCpa() {
        return mShowCpa;
    }

    // Override methods

    @Override
    public String toString() {
        return "ClientNotice{" +
                "mShowCpa=" + mShowCpa +
                ", mShowPromoLayer=" + mShowPromoLayer +
                '}';
    }
}
