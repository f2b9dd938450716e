/*
 * Describes one photoline pack as a view count and a coin amount, parsed by Gson and parceled as
 * two ints.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotolinePack implements Parcelable {

    @SerializedName("numberOfViews")
    private int mNumberOfViews;

    @SerializedName("coins")
    private int mCoins;

    /**
     * Views are read before coins, matching the write order in writeToParcel. Swapping either side
     * would silently swap the two values, so 10 views at 50 coins would come back as 50 views at
     * 10 coins.
     */
    protected PhotolinePack(Parcel in) {
        mNumberOfViews = in.readInt();
        mCoins = in.readInt();
    }

    public int getNumberOfViews() {
        return mNumberOfViews;
    }

    public int getCoins() {
        return mCoins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNumberOfViews);
        dest.writeInt(mCoins);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PhotolinePack> CREATOR = new Parcelable.Creator<PhotolinePack>() {
        @Override
        public PhotolinePack createFromParcel(Parcel in) {
            return new PhotolinePack(in);
        }

        @Override
        public PhotolinePack[] newArray(int size) {
            return new PhotolinePack[size];
        }
    };
}
