/*
 * Adapts the user part of a hit list entry to the IHitProfile interface, with Gson filling the
 * fields from JSON. The online, real, VIP and New Year frame flags come from the nested statuses
 * object, with a null check at each step. Gender and age are parsed from strings, and the square
 * photo comes from the nested photo URLs. Getters for account, messaging, ignore and favourite
 * data return fixed values, because no field here holds them.
 */
package ru.lorrevio.client.model.api.v6;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IHitProfile;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IUserLocation;

public class HitListUser implements IHitProfile {
    @SerializedName("anketaId")
    private int mAnketaId;

    @SerializedName("anketaThemeId")
    private String mAnketaThemeId;

    @SerializedName("hiddenId")
    private String mHiddenId;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("isDeleted")
    private boolean mIsDeleted;

    @SerializedName("isInvisible")
    private boolean mIsInvisible;

    @SerializedName("name")
    private String mName;

    @SerializedName("login")
    private String mLogin;

    /**
     * Kept as a string and converted by getAge.
     */
    @SerializedName("age")
    private String mAge;

    @SerializedName("photoUrl")
    private String mPhotoUrl;

    @SerializedName("photoUrls")
    private Photo mPhotoUrls;

    @SerializedName("profileUrl")
    private String mProfileUrl;

    @SerializedName("isMyContact")
    private boolean mIsMyContact;

    @SerializedName("locationName")
    private String mLocationName;

    /**
     * May be null when the JSON has no location, and getUserLocation passes that null on.
     */
    @Nullable
    @SerializedName("location")
    private UserLocation mUserLocation;

    @SerializedName("isIntim")
    private int mIsIntim;

    @SerializedName("verifiedPhotos")
    private boolean mIsPhotosVerified;

    @SerializedName("hasDefaultPhoto")
    private boolean mHasDefaultPhoto;

    /**
     * Source for every status-derived getter. When it is absent, those getters report the status
     * as off.
     */
    @SerializedName("statuses")
    private ProfileStatuses mProfileStatuses;

    @SerializedName("newYearThemeSet")
    private boolean mIsNewYearThemeSet;

    @SerializedName("photosCount")
    private int mPhotosCount;

    @Override
    public int getUserId() {
        return mAnketaId;
    }

    /**
     * Returns the online status text, or "" when the statuses or their online entry are missing.
     * Otherwise the text comes back as getText returns it.
     */
    @Override
    public String getIsOnlineString() {
        return mProfileStatuses != null &&
                mProfileStatuses.getOnline() != null ? mProfileStatuses.getOnline().getText() : "";
    }

    @Override
    public boolean isDeleted() {
        return mIsDeleted;
    }

    /**
     * Short-circuits, so missing statuses or a missing online entry yield false before isOn is
     * reached. isReal, isVip and isNewYearPhotoEnabled follow the same pattern.
     */
    @Override
    public boolean isOnline() {
        return mProfileStatuses != null &&
                mProfileStatuses.getOnline() != null &&
                mProfileStatuses.getOnline().isOn();
    }

    @Override
    public boolean isReal() {
        return mProfileStatuses != null &&
                mProfileStatuses.getReal() != null &&
                mProfileStatuses.getReal().isOn();
    }

    @Override
    public boolean isInvisible() {
        return mIsInvisible;
    }

    @Override
    public IPhoto getPhoto() {
        return mPhotoUrls;
    }

    @Override
    public int getPhotosCount() {
        return mPhotosCount;
    }

    @Override
    public boolean isMyContact() {
        return mIsMyContact;
    }

    @Override
    @Nullable
    public IUserLocation getUserLocation() {
        return mUserLocation;
    }

    @Override
    public boolean isNewYearPhotoEnabled() {
        return mProfileStatuses != null && mProfileStatuses.getNewYearPhotoFrame() != null
                && mProfileStatuses.getNewYearPhotoFrame().isOn();
    }

    @Override
    public boolean isNewYearThemeSet() {
        return mIsNewYearThemeSet;
    }

    /**
     * Returns the same anketaId value as getUserId.
     */
    @Override
    public int getId() {
        return mAnketaId;
    }

    @Override
    public int getAge() {
        // A null or empty age gives 0. Otherwise the string must be a plain decimal int: "27"
        // gives 27, while "27 years" or " 27" makes Integer.valueOf throw NumberFormatException.
        if (mAge == null || mAge.isEmpty()) {
            return 0;
        }

        return Integer.valueOf(mAge);
    }

    @Override
    public boolean isVip() {
        return mProfileStatuses != null &&
                mProfileStatuses.getVip() != null &&
                mProfileStatuses.getVip().isOn();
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
        // Exact and case-sensitive: "M" gives MALE, "F" gives FEMALE, and anything else, null
        // included, gives UNKNOWN.
        if (!TextUtils.isEmpty(mGender)) {
            if (mGender.equals("M")) {
                return Gender.MALE;
            } else if (mGender.equals("F")) {
                return Gender.FEMALE;
            }
        }

        return Gender.UNKNOWN;
    }

    @Override
    public String getSquarePhotoUrl() {
        // Returns null when the photoUrls block is missing; otherwise it returns the small square
        // variant from that block.
        if (mPhotoUrls == null) {
            return null;
        }
        return mPhotoUrls.getSquareSmall();
    }

    @Override
    public String getHiddenId() {
        return mHiddenId;
    }

    @Override
    public boolean isPhotosVerified() {
        return mIsPhotosVerified;
    }

    /**
     * This getter and the ones after it, up to hasLastVisit, return fixed false, zero or ""
     * whatever the JSON holds, because no field of this class stores that data.
     */
    @Override
    public boolean isIncognitoIsOn() {
        return false;
    }

    @Override
    public boolean isConfirmedPhone() {
        return false;
    }

    @Override
    public boolean isInIgnored() {
        return false;
    }

    @Override
    public boolean isInFavorite() {
        return false;
    }

    @Override
    public boolean isAnketaIgnored() {
        return false;
    }

    @Override
    public float getAccountBalance() {
        return 0.0f;
    }

    @Override
    public int getUnreadMessages() {
        return 0;
    }

    @Override
    public int getNewVisits() {
        return 0;
    }

    @Override
    public String getLastVisit() {
        return "";
    }

    @Override
    public int getUnreadNotifications() {
        return 0;
    }

    /**
     * Consistent with getLastVisit, which returns "".
     */
    @Override
    public boolean hasLastVisit() {
        return false;
    }

    /**
     * Read straight from the hasDefaultPhoto key, whether or not photoUrls is present.
     */
    @Override
    public boolean hasDefaultPhoto() {
        return mHasDefaultPhoto;
    }
}
