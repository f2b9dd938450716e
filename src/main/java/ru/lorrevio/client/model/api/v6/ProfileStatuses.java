/*
 * Holds nine ProfileStatus entries, which Gson fills from the JSON keys named in the annotations,
 * and lets the whole set move between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel work as a pair. writeToParcel writes the nine entries in one fixed order, and
 * the constructor reads them back in that same order, so the two must always be changed together.
 */
package ru.lorrevio.client.model.api.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileStatuses implements Parcelable, Serializable {

    @SerializedName("sms")
    private ProfileStatus mSms;

    @SerializedName("vip")
    private ProfileStatus mVip;

    @SerializedName("real")
    private ProfileStatus mReal;

    @SerializedName("boostUp")
    private ProfileStatus mBoostUp;

    @SerializedName("geoCoords")
    private ProfileStatus mGeoCoords;

    @SerializedName("online")
    private ProfileStatus mOnline;

    @SerializedName("birthday")
    private ProfileStatus mBirthday;

    @SerializedName("geoDistance")
    private ProfileStatus mGeoDistance;

    @SerializedName("newYearPhotoFrame")
    private ProfileStatus mNewYearPhotoFrame;

    public ProfileStatus getSms() {
        return mSms;
    }

    public ProfileStatus getVip() {
        return mVip;
    }

    public ProfileStatus getReal() {
        return mReal;
    }

    public ProfileStatus getBoostUp() {
        return mBoostUp;
    }

    public ProfileStatus getGeoCoords() {
        return mGeoCoords;
    }

    public ProfileStatus getOnline() {
        return mOnline;
    }

    public ProfileStatus getBirthday() {
        return mBirthday;
    }

    public ProfileStatus getGeoDistance() {
        return mGeoDistance;
    }

    public ProfileStatus getNewYearPhotoFrame() {
        return mNewYearPhotoFrame;
    }

    /**
     * Reads the entries in exactly the order writeToParcel writes them. Swapping two lines here
     * without swapping them there would put each status in the wrong field. Each read passes
     * ProfileStatus's class loader so the nested objects can be rebuilt.
     */
    protected ProfileStatuses(Parcel in) {
        mSms = in.readParcelable(ProfileStatus.class.getClassLoader());
        mVip = in.readParcelable(ProfileStatus.class.getClassLoader());
        mReal = in.readParcelable(ProfileStatus.class.getClassLoader());
        mBoostUp = in.readParcelable(ProfileStatus.class.getClassLoader());
        mGeoCoords = in.readParcelable(ProfileStatus.class.getClassLoader());
        mOnline = in.readParcelable(ProfileStatus.class.getClassLoader());
        mBirthday = in.readParcelable(ProfileStatus.class.getClassLoader());
        mGeoDistance = in.readParcelable(ProfileStatus.class.getClassLoader());
        mNewYearPhotoFrame = in.readParcelable(ProfileStatus.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<ProfileStatuses> CREATOR = new Creator<ProfileStatuses>() {
        @Override
        public ProfileStatuses createFromParcel(Parcel in) {
            return new ProfileStatuses(in);
        }

        @Override
        public ProfileStatuses[] newArray(int size) {
            return new ProfileStatuses[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null field as a null marker, and the constructor reads that
        // back as null. Statuses missing from the JSON therefore stay null after a round trip.
        dest.writeParcelable(mSms, flags);
        dest.writeParcelable(mVip, flags);
        dest.writeParcelable(mReal, flags);
        dest.writeParcelable(mBoostUp, flags);
        dest.writeParcelable(mGeoCoords, flags);
        dest.writeParcelable(mOnline, flags);
        dest.writeParcelable(mBirthday, flags);
        dest.writeParcelable(mGeoDistance, flags);
        dest.writeParcelable(mNewYearPhotoFrame, flags);
    }
}
