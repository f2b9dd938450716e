/*
 * Models a user profile response: it extends RetrofitResponseApi6, is filled by Gson, and is
 * exposed through IProfile. The online, real, VIP and New Year frame flags come from the nested
 * statuses object, which may be absent. Each step is null-checked, so a missing status reads as
 * off. Many IProfile methods have no backing field here and return fixed values. The profile also
 * parcels itself, including its nested statuses, photo and location, in one fixed order.
 */
package ru.lorrevio.client.model.api.v6;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IUserLocation;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;

public class Profile extends RetrofitResponseApi6 implements Parcelable, Serializable, IProfile {
    private static final String PROFILE_STATE_DELETED = "deleted";

    @SerializedName("aid")
    private int mUserId;

    @SerializedName("name")
    private String mName;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("login")
    private String mLogin;

    @SerializedName("statuses")
    @Nullable
    private ProfileStatuses mStatuses;

    @SerializedName("age")
    private int mAge;

    @SerializedName("balance")
    private float mBalance;

    @SerializedName("created")
    private int mCreated;

    @SerializedName("photo")
    private Photo mPhoto;

    @SerializedName("state")
    private String mState;

    @SerializedName("location")
    @Nullable
    private UserLocation mUserLocation;

    @SerializedName("verifiedPhotos")
    private Boolean mPhotosVerified;

    @Override
    public int getUserId() {
        return mUserId;
    }

    /**
     * Empty string when statuses or their online entry is missing; otherwise the entry's text,
     * which may itself be null.
     */
    @Override
    public String getIsOnlineString() {
        return mStatuses != null && mStatuses.getOnline() != null ? mStatuses.getOnline().getText() : "";
    }

    /**
     * Compared case-insensitively, so "Deleted" also matches; a null state gives false.
     */
    @Override
    public boolean isDeleted() {
        return PROFILE_STATE_DELETED.equalsIgnoreCase(mState);
    }

    @Override
    public boolean isOnline() {
        return mStatuses != null && mStatuses.getOnline() != null && mStatuses.getOnline().isOn();
    }

    @Override
    public boolean isReal() {
        return mStatuses != null && mStatuses.getReal() != null && mStatuses.getReal().isOn();
    }

    /**
     * This getter and the other IProfile getters below that return constants have no field behind
     * them, so they never change with the response data.
     */
    @Override
    public boolean hasLastVisit() {
        return false;
    }

    @Override
    public String getLastVisit() {
        return "";
    }

    @Override
    public int getNewVisits() {
        return -1;
    }

    @Override
    public boolean isInvisible() {
        return false;
    }

    @Override
    public boolean isInFavorite() {
        return false;
    }

    @Override
    public boolean isIncognitoIsOn() {
        return false;
    }

    @Override
    public boolean isMyContact() {
        return false;
    }

    @Override
    public boolean isInIgnored() {
        return false;
    }

    /**
     * Same value as getUserId; both read the "aid" key.
     */
    @Override
    public int getId() {
        return mUserId;
    }

    @Override
    public boolean isAnketaIgnored() {
        return false;
    }

    @Override
    public boolean isConfirmedPhone() {
        return false;
    }

    @Override
    public int getAge() {
        return mAge;
    }

    @Override
    public boolean isVip() {
        return mStatuses != null && mStatuses.getVip() != null && mStatuses.getVip().isOn();
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getLogin() {
        return mLogin;
    }

    @Override
    public Gender getGender() {
        // isEmpty guards null before equals. Only exact "M" and "F" map to a gender, so "m", "X",
        // empty or null give UNKNOWN.
        if (!TextUtils.isEmpty(mGender)) {
            if (mGender.equals("M")) {
                return Gender.MALE;
            } else if (mGender.equals("F")) {
                return Gender.FEMALE;
            }
        }
        return Gender.UNKNOWN;
    }

    /**
     * Uses the squareSmall variant of the photo, not square; null when the response had no photo.
     */
    @Override
    public String getSquarePhotoUrl() {
        return mPhoto != null ? mPhoto.getSquareSmall() : null;
    }

    @Override
    public float getAccountBalance() {
        return mBalance;
    }

    @Override
    public IPhoto getPhoto() {
        return mPhoto;
    }

    @Nullable
    @Override
    public IUserLocation getUserLocation() {
        return mUserLocation;
    }

    /**
     * True for any non-null photo, regardless of its URLs.
     */
    @Override
    public boolean hasDefaultPhoto() {
        return mPhoto != null;
    }

    /**
     * Fixed at 1, even when hasDefaultPhoto is false.
     */
    @Override
    public int getPhotosCount() {
        return 1;
    }

    @Override
    public boolean isNewYearPhotoEnabled() {
        return mStatuses != null && mStatuses.getNewYearPhotoFrame() != null && mStatuses.getNewYearPhotoFrame().isOn();
    }

    /**
     * The Boolean may be null when the key is absent; the null check keeps unboxing from throwing
     * and yields false.
     */
    @Override
    public boolean isPhotosVerified() {
        return mPhotosVerified != null && mPhotosVerified;
    }

    @Override
    public boolean isNewYearThemeSet() {
        return false;
    }

    @Override
    public int getUnreadMessages() {
        return -1;
    }

    @Override
    public int getUnreadNotifications() {
        return -1;
    }


    // PARCELABLE IMPLEMENTATION
    protected Profile(Parcel in) {
        // Reads must mirror writeToParcel exactly: twelve values, with nested objects rebuilt by
        // readParcelable through the class loader of their own type.
        mUserId = in.readInt();
        mName = in.readString();
        mGender = in.readString();
        mLogin = in.readString();
        mStatuses = in.readParcelable(ProfileStatuses.class.getClassLoader());
        mAge = in.readInt();
        mBalance = in.readFloat();
        mCreated = in.readInt();
        mPhoto = in.readParcelable(Photo.class.getClassLoader());
        mState = in.readString();
        mUserLocation = in.readParcelable(UserLocation.class.getClassLoader());
        // Anything but 1 becomes false, so after unparcelling this field is never null, and a null
        // before parcelling comes back as false.
        mPhotosVerified = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        dest.writeString(mName);
        dest.writeString(mGender);
        dest.writeString(mLogin);
        // writeParcelable accepts null, and readParcelable then returns null, so an absent
        // statuses, photo or location object survives the round trip.
        dest.writeParcelable(mStatuses, flags);
        dest.writeInt(mAge);
        dest.writeFloat(mBalance);
        dest.writeInt(mCreated);
        dest.writeParcelable(mPhoto, flags);
        dest.writeString(mState);
        dest.writeParcelable(mUserLocation, flags);
        // Written as 1 or 0 to pair with the int read in the constructor; a missing flag is 0.
        dest.writeInt(isPhotosVerified() ? 1 : 0);
    }

    /**
     * Android finds this public static CREATOR by name when a Profile is read from a Parcel.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
    // /PARCELABLE IMPLEMENTATION

}
