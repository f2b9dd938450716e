/*
 * A response offering photoline options: a PhotolinePhotos block and a list of PhotolinePack
 * entries, parsed by Gson on top of the shared RetrofitResponseApi6 fields. It can be parceled.
 * writeToParcel writes the photos and then the packs, and the Parcel constructor reads them back
 * in the same order through the nested type's class loader or CREATOR.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotolineOptionsResponse extends RetrofitResponseApi6 implements Parcelable {

    @SerializedName("photos")
    private PhotolinePhotos mPhotos;

    @SerializedName("packs")
    private List<PhotolinePack> mPacks;

    /**
     * Only the photos and packs are restored here, because the message and code fields inherited
     * from RetrofitResponseApi6 are not written to or read from the Parcel.
     */
    protected PhotolineOptionsResponse(Parcel in) {
        mPhotos = in.readParcelable(PhotolinePhotos.class.getClassLoader());
        mPacks = in.createTypedArrayList(PhotolinePack.CREATOR);
    }

    public PhotolinePhotos getPhotos() {
        return mPhotos;
    }

    public List<PhotolinePack> getPacks() {
        return mPacks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPhotos, flags);
        // writeTypedList pairs with createTypedArrayList in the constructor, and each pack writes
        // itself through its own writeToParcel.
        dest.writeTypedList(mPacks);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PhotolineOptionsResponse> CREATOR = new Parcelable.Creator<PhotolineOptionsResponse>() {
        @Override
        public PhotolineOptionsResponse createFromParcel(Parcel in) {
            return new PhotolineOptionsResponse(in);
        }

        @Override
        public PhotolineOptionsResponse[] newArray(int size) {
            return new PhotolineOptionsResponse[size];
        }
    };
}
