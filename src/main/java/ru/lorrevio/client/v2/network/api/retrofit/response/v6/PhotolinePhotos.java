/*
 * Holds the photos allowed for a photoline and a long suggested value, which Gson parses from the
 * allowed and suggested keys. It is parceled inside PhotolineOptionsResponse: the allowed list
 * goes first as a typed list of Photo, then the long.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.model.api.v6.Photo;

public class PhotolinePhotos implements Parcelable {

    @SerializedName("allowed")
    private List<Photo> mAllowed;

    @SerializedName("suggested")
    private long mSuggested;

    protected PhotolinePhotos(Parcel in) {
        // createTypedArrayList uses Photo.CREATOR to rebuild each element, so the list must have
        // been written with writeTypedList as in writeToParcel, and the long must come second on
        // both sides.
        mAllowed = in.createTypedArrayList(Photo.CREATOR);
        mSuggested = in.readLong();
    }

    public List<Photo> getAllowed() {
        return mAllowed;
    }

    public long getSuggested() {
        return mSuggested;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mAllowed);
        dest.writeLong(mSuggested);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PhotolinePhotos> CREATOR = new Parcelable.Creator<PhotolinePhotos>() {
        @Override
        public PhotolinePhotos createFromParcel(Parcel in) {
            return new PhotolinePhotos(in);
        }

        @Override
        public PhotolinePhotos[] newArray(int size) {
            return new PhotolinePhotos[size];
        }
    };
}
