/*
 * Holds a short user profile that can be filled in two ways: by Gson through the SerializedName
 * keys, or by extract reading an org.json object. It also travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel carries no field names; CREATOR rebuilds instances through that
 * constructor. Booleans cross the Parcel as the ints 1 and 0. Most getters return the stored field
 * unchanged, while getGender and hasDefaultPhoto work their answer out from stored strings.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.LocationAnketa;
import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;

/**
 * This profile model contain short information.
 *
 * @see ru.lorrevio.client.model.api.v5.Profile
 */
public class ProfileMini implements MambaModel, IProfileMini {
    private static final String TAG = "ProfileMini";

    @SerializedName("id")
    protected int mId;

    @SerializedName("name")
    protected String mName;

    @SerializedName("login")
    protected String mLogin;

    @SerializedName("age")
    protected int mAge;

    /**
     * Starts as an empty instance so that extract can call mLocation.extract directly on an object
     * built with the no-argument constructor.
     */
    @SerializedName("location")
    protected LocationAnketa mLocation = new LocationAnketa();

    @SerializedName("isVip")
    protected boolean mIsVip;

    @SerializedName("isVipSubscribe")
    protected boolean mIsVipSubscribe;

    @SerializedName("vipTo")
    protected String mVipTo;

    @SerializedName("squarePhotoUrl")
    protected String mSquarePhotoUrl;

    @SerializedName("smallPhotoUrl")
    protected String mSmallPhotoUrl;

    @SerializedName("newVisits")
    protected int mNewVisits;

    @SerializedName("unreadMessages")
    protected int mUnreadMessages;

    @SerializedName("unreadNotifications")
    protected int mUnreadNotifications;

    /**
     * Kept as a float even though extract reads a double, so precision beyond float is lost.
     */
    @SerializedName("accountBalance")
    protected float mAccountBalance;

    @SerializedName("place")
    protected int mPlace;

    @SerializedName("placeHint")
    protected String mPlaceHint;

    @SerializedName("placeOn")
    protected boolean mPlaceOn;

    /**
     * Stored as the raw server string; getGender turns it into a Gender value.
     */
    @SerializedName("gender")
    protected String mGender;

    @SerializedName("confirmType")
    protected String mConfirmType;

    @SerializedName("isPhoneNumberConfirmed")
    protected boolean mIsConfirmedPhone;

    @SerializedName("canModerateComments")
    protected boolean mCanModerateComments;

    @SerializedName("incognitoIsOn")
    protected boolean mIncognitoIsOn;

    @SerializedName("hasDefaultPhoto")
    protected boolean mHasDefaultPhoto;

    @SerializedName("newYearPhotoFrameEnabled")
    protected boolean mIsNewYearPhotoFrameEnabled;

    @SerializedName("newYearThemeSet")
    protected boolean mIsNewYearThemeSet;

    @SerializedName("verifiedPhotos")
    protected boolean mIsPhotosVerified;

    public ProfileMini() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * one read shifts every later value; for example, dropping the mAge read would make the
     * location read start at the age int. It is protected so subclasses can chain to it and then
     * read their own trailing fields.
     */
    protected ProfileMini(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mLogin = in.readString();
        mAge = in.readInt();
        // The LocationAnketa class loader is passed so the Parcel can create that class when it
        // reads the nested object.
        mLocation = in.readParcelable(LocationAnketa.class.getClassLoader());
        // Only the exact int 1 reads as true, and any other value reads as false, which matches
        // the 1 or 0 that writeToParcel writes.
        mIsVip = in.readInt() == 1;
        mIsVipSubscribe = in.readInt() == 1;
        mVipTo = in.readString();
        mSquarePhotoUrl = in.readString();
        mSmallPhotoUrl = in.readString();
        mNewVisits = in.readInt();
        mUnreadMessages = in.readInt();
        mUnreadNotifications = in.readInt();
        mAccountBalance = in.readFloat();
        mPlace = in.readInt();
        mPlaceHint = in.readString();
        mPlaceOn = in.readInt() == 1;
        mGender = in.readString();
        mConfirmType = in.readString();
        mIsConfirmedPhone = in.readInt() == 1;
        mCanModerateComments = in.readInt() == 1;
        mIncognitoIsOn = in.readInt() == 1;
        mHasDefaultPhoto = in.readInt() == 1;
        mIsNewYearPhotoFrameEnabled = in.readInt() == 1;
        mIsNewYearThemeSet = in.readInt() == 1;
        mIsPhotosVerified = in.readInt() == 1;
    }

    @Override
    public int getId() {
        return mId;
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
    public int getAge() {
        return mAge;
    }

    public LocationAnketa getLocation() {
        return mLocation;
    }

    @Override
    public boolean isVip() {
        return mIsVip;
    }

    public boolean isVipSubscribe() {
        return mIsVipSubscribe;
    }

    public String getVipTo() {
        return mVipTo;
    }

    @Override
    public String getSquarePhotoUrl() {
        return mSquarePhotoUrl;
    }

    public String getSmallPhotoUrl() {
        return mSmallPhotoUrl;
    }

    @Override
    public int getNewVisits() {
        return mNewVisits;
    }

    @Override
    public int getUnreadMessages() {
        return mUnreadMessages;
    }

    @Override
    public int getUnreadNotifications() {
        return mUnreadNotifications;
    }

    @Override
    public float getAccountBalance() {
        return mAccountBalance;
    }

    public int getPlace() {
        return mPlace;
    }

    public String getPlaceHint() {
        return mPlaceHint;
    }

    public boolean isPlaceOn() {
        return mPlaceOn;
    }

    @Override
    public Gender getGender() {
        // Defaults to UNKNOWN, which covers null, an empty string and any value that is neither
        // "M" nor "F". The comparison is case-sensitive, so "m" also gives UNKNOWN.
        Gender gender = Gender.UNKNOWN;
        if (!TextUtils.isEmpty(mGender)) {
            if (mGender.equals("M")) {
                gender = Gender.MALE;
            } else if (mGender.equals("F")) {
                gender = Gender.FEMALE;
            }
        }

        return gender;
    }

    public String getConfirmType() {
        return mConfirmType;
    }

    @Override
    public boolean isConfirmedPhone() {
        return mIsConfirmedPhone;
    }

    public boolean isCanModerateComments() {
        return mCanModerateComments;
    }

    @Override
    public boolean isIncognitoIsOn() {
        return mIncognitoIsOn;
    }

    @Override
    public boolean isNewYearPhotoEnabled() {
        return mIsNewYearPhotoFrameEnabled;
    }

    @Override
    public boolean isNewYearThemeSet() {
        return mIsNewYearThemeSet;
    }

    @Override
    public boolean hasDefaultPhoto() {
        // Works out the answer from the two photo URLs rather than returning a stored flag, and is
        // true when either URL is non-empty. For example, square "" and small "a.jpg" gives true,
        // while both null or both "" gives false.
        return !TextUtils.isEmpty(getSquarePhotoUrl()) || !TextUtils.isEmpty(getSmallPhotoUrl());
    }

    /**
     * Check if user had verified photos
     * @return true if verified, false otherwise
     */
    @Override
    public boolean isPhotosVerified() {
        return mIsPhotosVerified;
    }

    /**
     * The field order here is the wire format that the Parcel constructor reads back, so any
     * change must be made identically in both places.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mName);
        out.writeString(mLogin);
        out.writeInt(mAge);
        // writeParcelable stores the object's class name before its data, which is what lets
        // readParcelable in the constructor recreate the LocationAnketa.
        out.writeParcelable(mLocation, flags);
        out.writeInt(mIsVip ? 1 : 0);
        out.writeInt(mIsVipSubscribe ? 1 : 0);
        out.writeString(mVipTo);
        out.writeString(mSquarePhotoUrl);
        out.writeString(mSmallPhotoUrl);
        out.writeInt(mNewVisits);
        out.writeInt(mUnreadMessages);
        out.writeInt(mUnreadNotifications);
        out.writeFloat(mAccountBalance);
        out.writeInt(mPlace);
        out.writeString(mPlaceHint);
        out.writeInt(mPlaceOn ? 1 : 0);
        out.writeString(mGender);
        out.writeString(mConfirmType);
        out.writeInt(mIsConfirmedPhone ? 1 : 0);
        out.writeInt(mCanModerateComments ? 1 : 0);
        out.writeInt(mIncognitoIsOn ? 1 : 0);
        // mHasDefaultPhoto is carried through the Parcel even though hasDefaultPhoto does not read
        // it.
        out.writeInt(mHasDefaultPhoto ? 1 : 0);
        out.writeInt(mIsNewYearPhotoFrameEnabled ? 1 : 0);
        out.writeInt(mIsNewYearThemeSet ? 1 : 0);
        out.writeInt(mIsPhotosVerified ? 1 : 0);
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel instances;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates a typed
     * array of nulls.
     */
    public static final Parcelable.Creator < ProfileMini > CREATOR = new Parcelable.Creator < ProfileMini > () {
        @Override
        public ProfileMini createFromParcel(Parcel in) {
            return new ProfileMini(in);
        }

        @Override
        public ProfileMini[] newArray(int size) {
            return new ProfileMini[size];
        }
    };

    @Override
    public String toString() {
        return "ProfileMiniV5{"
                + "mId=" + mId
                + ", mName='" + mName + '\'' + ", mLogin='" + mLogin + '\'' + ", mAge=" + mAge
                + ", mLocation=" + mLocation
                + ", mIsVip=" + mIsVip
                + ", mIsVipSubscribe=" + mIsVipSubscribe
                + ", mVipTo='" + mVipTo + '\''
                + ", mSquarePhotoUrl='" + mSquarePhotoUrl + '\''
                + ", mSmallPhotoUrl='" + mSmallPhotoUrl + '\''
                + ", mNewVisits=" + mNewVisits
                + ", mUnreadMessages=" + mUnreadMessages
                + ", mUnreadNotifications=" + mUnreadNotifications
                + ", mAccountBalance=" + mAccountBalance
                + ", mPlace=" + mPlace
                + ", mPlaceHint='" + mPlaceHint + '\''
                + ", mPlaceOn=" + mPlaceOn
                + ", mGender='" + mGender + '\''
                + ", mConfirmType='" + mConfirmType + '\''
                + ", mIsConfirmedPhone=" + mIsConfirmedPhone
                + ", mCanModerateComments=" + mCanModerateComments
                + ", mIncognitoIsOn=" + mIncognitoIsOn
                + ", mHasDefaultPhoto=" + mHasDefaultPhoto
                + ", mIsNewYearPhotoFrameEnabled=" + mIsNewYearPhotoFrameEnabled
                + ", mIsNewYearThemeSet=" + mIsNewYearThemeSet
                + ", photosVerified=" + mIsPhotosVerified
                + '}';
    }

    @Override
    public void extract(JSONObject jsonSrc) throws JSONException {
        // Null input is passed to LogHelper before any field is touched.
        if (null == jsonSrc) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }
        // Missing or mistyped keys fall back to the org.json defaults: 0 for ints, "" for strings
        // and false for booleans. An absent key therefore replaces an earlier value rather than
        // keeping it.
        mId = jsonSrc.optInt("id");
        mName = jsonSrc.optString("name");
        mLogin = jsonSrc.optString("login");
        mAge = jsonSrc.optInt("age");
        // Unlike the opt calls, getJSONObject throws JSONException when "location" is absent or is
        // not an object. By then id, name, login and age have already been overwritten.
        mLocation.extract(jsonSrc.getJSONObject("location"));
        mIsVip = jsonSrc.optBoolean("isVip");
        mIsVipSubscribe = jsonSrc.optBoolean("isVipSubscribe");
        mVipTo = jsonSrc.optString("vipTo");
        mSquarePhotoUrl = jsonSrc.optString("squarePhotoUrl");
        mSmallPhotoUrl = jsonSrc.optString("smallPhotoUrl");
        mNewVisits = jsonSrc.optInt("newVisits");
        mUnreadMessages = jsonSrc.optInt("unreadMessages");
        mUnreadNotifications = jsonSrc.optInt("unreadNotifications");
        // optDouble yields NaN when the key is missing or not numeric, and the cast keeps NaN. A
        // present value such as 12.5 becomes 12.5f.
        mAccountBalance = (float) jsonSrc.optDouble("accountBalance");
        mPlace = jsonSrc.optInt("place");
        mPlaceHint = jsonSrc.optString("placeHint");
        mPlaceOn = jsonSrc.optBoolean("placeOn");
        // Kept as text; a missing key gives "", which getGender maps to UNKNOWN.
        mGender = jsonSrc.optString("gender");
        mConfirmType = jsonSrc.optString("confirmType");
        mIsConfirmedPhone = jsonSrc.optBoolean("isPhoneNumberConfirmed");
        mCanModerateComments = jsonSrc.optBoolean("canModerateComments");
        mIncognitoIsOn = jsonSrc.optBoolean("incognitoIsOn");
        mHasDefaultPhoto = jsonSrc.optBoolean("hasDefaultPhoto");
        mIsNewYearPhotoFrameEnabled = jsonSrc.optBoolean("newYearPhotoFrameEnabled");
        mIsNewYearThemeSet = jsonSrc.optBoolean("newYearThemeSet");
        mIsPhotosVerified = jsonSrc.optBoolean("verifiedPhotos");
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }
}
