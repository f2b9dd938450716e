/*
 * Describes one photo: two numeric ids, an album id and several URL variants, filled by Gson and
 * parcelled by hand. The IPhoto and IAttachedPhoto getters map onto those URLs or return fixed
 * values. Two Photo objects compare equal by id alone.
 */
package ru.lorrevio.client.model.api.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.IPhoto;

public class Photo implements Serializable, IAttachedPhoto, IPhoto {
    @SerializedName("aid")
    private int mAId;
    @SerializedName("id")
    private int mId;
    @SerializedName("square")
    private String mSquare;
    @SerializedName("medium")
    private String mMedium;
    @SerializedName("small")
    private String mSmall;
    @SerializedName("smallWithFace")
    private String mSmallWithFace;
    @SerializedName("squareLarge")
    private String mSquareLarge;
    @SerializedName("squareSmall")
    private String mSquareSmall;
    @SerializedName("albumId")
    private int mAlbumId;

    public int getAId() {
        return mAId;
    }

    public String getSquare() {
        return mSquare;
    }

    public String getMedium() {
        return mMedium;
    }

    public String getSmall() {
        return mSmall;
    }

    public String getSmallWithFace() {
        return mSmallWithFace;
    }

    public String getSquareLarge() {
        return mSquareLarge;
    }

    public String getSquareSmall() {
        return mSquareSmall;
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Always false; no field marks a photo as default.
     */
    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public String getSmallPhotoUrl() {
        return getSmall();
    }

    @Override
    public String getSquarePhotoUrl() {
        return getSquare();
    }

    @Override
    public String getMediumPhotoUrl() {
        return getMedium();
    }

    /**
     * Large and huge both map to squareLarge, since no separate huge field exists here.
     */
    @Override
    public String getLargePhotoUrl() {
        return getSquareLarge();
    }

    @Override
    public String getHugePhotoUrl() {
        return getSquareLarge();
    }

    /**
     * This getter and the next two return fixed values: every Photo reports status "approved", is
     * never rejected and has an empty name, whatever the response held.
     */
    @Override
    public String getStatus() {
        return "approved";
    }

    @Override
    public boolean isReject() {
        return false;
    }

    @Override
    public String getName() {
        return "";
    }

    /**
     * Equality uses only mId, so two instances with the same id but different URLs or album ids
     * are equal. hashCode returns mId to stay consistent with this, which matters when photos sit
     * in a HashSet or serve as HashMap keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Photo photo = (Photo) o;

        if (mId != photo.mId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mId;
    }


    // PARCELABLE IMPLEMENTATION
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the private Parcel constructor below: two ints,
        // six strings, then the album id.
        dest.writeInt(mAId);
        dest.writeInt(mId);
        dest.writeString(mSquare);
        dest.writeString(mMedium);
        dest.writeString(mSmall);
        dest.writeString(mSmallWithFace);
        dest.writeString(mSquareLarge);
        dest.writeString(mSquareSmall);
        dest.writeInt(mAlbumId);

    }

    /**
     * Android looks up this public static CREATOR by name when unmarshalling a Photo, for example
     * the one Profile reads back with readParcelable.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Private, so outside code rebuilds a Photo from a Parcel only through CREATOR.
     */
    private Photo(Parcel in) {
        mAId = in.readInt();
        mId = in.readInt();
        mSquare = in.readString();
        mMedium = in.readString();
        mSmall = in.readString();
        mSmallWithFace = in.readString();
        mSquareLarge = in.readString();
        mSquareSmall = in.readString();
        mAlbumId = in.readInt();
    }

    @Override
    public int getAlbumId() {
        return mAlbumId;
    }

}
