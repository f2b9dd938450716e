/*
 * Models one user photo: its id and moderation status, image URLs in five sizes each in a plain
 * and a masked form, comment, like and rating data, album and dimensions, and several flags. It
 * can be filled by Gson through the @SerializedName keys, by extract from an org.json object, or
 * from a Parcel. writeToParcel and the private Parcel constructor handle every instance field in
 * one shared order, with each boolean stored as an int. Identity is the id alone: equals and
 * hashCode look only at mId, and setters let callers replace the id, the erotic flag and four of
 * the plain URLs.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IVerifiedPhoto;
import ru.lorrevio.client.model.api.v6.IExtendedPhoto;
import ru.lorrevio.client.util.LogHelper;

/**
 * Фото пользователя
 */
public class Photo implements MambaModel, IAttachedPhoto, IPhoto, IVerifiedPhoto, IExtendedPhoto {
    private static final String TAG = Photo.class.getSimpleName();

    /**
     * Values the status key is expected to hold; getStatus returns the raw string, so compare it
     * against these constants.
     */
    public static final String STATUS_MODERATING = "moderating";
    public static final String STATUS_BLOCKED = "blocked";
    public static final String STATUS_APPROVED = "approved";


    @StringDef({
            STATUS_MODERATING,
            STATUS_BLOCKED,
            STATUS_APPROVED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * The only field used by equals and hashCode; it comes from the "id" key, a Parcel or setid.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("erotic")
    private boolean mErotic;
    @SerializedName("smallPhotoUrl")
    private String mSmallPhotoUrl;
    @SerializedName("mediumPhotoUrl")
    private String mMediumPhotoUrl;
    @SerializedName("hugePhotoUrl")
    private String mHugePhotoUrl;
    @SerializedName("squarePhotoUrl")
    private String mSquarePhotoUrl;
    @SerializedName("largePhotoUrl")
    private String mLargePhotoUrl;
    /**
     * Each plain URL field has a masked counterpart with the same size name; both kinds are
     * parcelled and extracted the same way.
     */
    @SerializedName("smallPhotoUrlMasked")
    private String mSmallPhotoUrlMasked;
    @SerializedName("mediumPhotoUrlMasked")
    private String mMediumPhotoUrlMasked;
    @SerializedName("hugePhotoUrlMasked")
    private String mHugePhotoUrlMasked;
    @SerializedName("squarePhotoUrlMasked")
    private String mSquarePhotoUrlMasked;
    @SerializedName("largePhotoUrlMasked")
    private String mLargePhotoUrlMasked;
    @SerializedName("canDefault")
    private boolean mCanDefault;
    @SerializedName("commentsCount")
    private int mCommentsCount;
    @SerializedName("likesCount")
    private int mLikesCount;
    @SerializedName("ratingId")
    private int mRatingId;
    @SerializedName("isReject")
    private boolean mIsReject;
    @SerializedName("isRatingRejected")
    private boolean mIsRatingRejected;
    @SerializedName("albumId")
    private int mAlbumId;
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;
    /**
     * The JSON key and the field name differ here: votedByUser fills mIsVoted, which isVoted
     * returns.
     */
    @SerializedName("votedByUser")
    private boolean mIsVoted;
    @SerializedName("default")
    private boolean mDefault;
    @SerializedName("verified")
    private boolean mVerified;

    /**
     * Leaves every field at its Java default (0, false, null) until Gson or extract fills it.
     */
    public Photo() {

    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }

    public boolean isErotic() {
        return mErotic;
    }

    public String getSmallPhotoUrl() {
        return mSmallPhotoUrl;
    }

    public String getMediumPhotoUrl() {
        return mMediumPhotoUrl;
    }

    public String getHugePhotoUrl() {
        return mHugePhotoUrl;
    }

    public String getSquarePhotoUrl() {
        return mSquarePhotoUrl;
    }

    public String getLargePhotoUrl() {
        return mLargePhotoUrl;
    }

    public String getSmallPhotoUrlMasked() {
        return mSmallPhotoUrlMasked;
    }

    public String getMediumPhotoUrlMasked() {
        return mMediumPhotoUrlMasked;
    }

    public String getHugePhotoUrlMasked() {
        return mHugePhotoUrlMasked;
    }

    public String getSquarePhotoUrlMasked() {
        return mSquarePhotoUrlMasked;
    }

    public String getLargePhotoUrlMasked() {
        return mLargePhotoUrlMasked;
    }

    public boolean isCanDefault() {
        return mCanDefault;
    }

    public boolean isVoted() {
        return mIsVoted;
    }

    public int getLikesCount() {
        return mLikesCount;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public int getRatingId() {
        return mRatingId;
    }

    public boolean isReject() {
        return mIsReject;
    }

    public boolean isRatingRejected() {
        return mIsRatingRejected;
    }

    public int getAlbumId() {
        return mAlbumId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isDefault() {
        return mDefault;
    }

    /**
     * Android's hook for unmarshalling; because the Parcel constructor is private, this is the
     * only way to build a Photo from a Parcel.
     */
    public static final Parcelable.Creator<Photo> CREATOR
            = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Zero: the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor; a new field goes at the
     * same position in both, otherwise every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mStatus);
        // Booleans go out as int 1 or 0; the reader treats only 1 as true.
        dest.writeInt(mErotic ? 1 : 0);
        dest.writeString(mSmallPhotoUrl);
        dest.writeString(mMediumPhotoUrl);
        dest.writeString(mHugePhotoUrl);
        dest.writeString(mSquarePhotoUrl);
        dest.writeString(mLargePhotoUrl);
        dest.writeString(mSmallPhotoUrlMasked);
        dest.writeString(mMediumPhotoUrlMasked);
        dest.writeString(mHugePhotoUrlMasked);
        dest.writeString(mSquarePhotoUrlMasked);
        dest.writeString(mLargePhotoUrlMasked);
        dest.writeInt(mCanDefault ? 1 : 0);
        dest.writeInt(mCommentsCount);
        dest.writeInt(mLikesCount);
        dest.writeInt(mRatingId);
        dest.writeInt(mIsReject ? 1 : 0);
        dest.writeInt(mIsRatingRejected ? 1 : 0);
        dest.writeInt(mAlbumId);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mIsVoted ? 1 : 0);
        dest.writeInt(mDefault ? 1 : 0);
        dest.writeInt(mVerified ? 1 : 0);
    }

    /**
     * Each read takes the type written at the same position: readInt for the int and boolean
     * fields, readString for the strings.
     */
    private Photo(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mStatus = in.readString();
        // Comparing with 1 mirrors the 1 or 0 written for each boolean.
        mErotic = in.readInt() == 1;
        mSmallPhotoUrl = in.readString();
        mMediumPhotoUrl = in.readString();
        mHugePhotoUrl = in.readString();
        mSquarePhotoUrl = in.readString();
        mLargePhotoUrl = in.readString();
        mSmallPhotoUrlMasked = in.readString();
        mMediumPhotoUrlMasked = in.readString();
        mHugePhotoUrlMasked = in.readString();
        mSquarePhotoUrlMasked = in.readString();
        mLargePhotoUrlMasked = in.readString();
        mCanDefault = in.readInt() == 1;
        mCommentsCount = in.readInt();
        mLikesCount = in.readInt();
        mRatingId = in.readInt();
        mIsReject = in.readInt() == 1;
        mIsRatingRejected = in.readInt() == 1;
        mAlbumId = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mIsVoted = in.readInt() == 1;
        mDefault = in.readInt() == 1;
        mVerified = in.readInt() == 1;
    }

    @Override
    public String toString() {
        return "PhotoV5{" +
                "id=" + mId +
                ", name='" + mName + '\'' +
                ", status='" + mStatus + '\'' +
                ", erotic=" + mErotic +
                ", smallPhotoUrl='" + mSmallPhotoUrl + '\'' +
                ", mediumPhotoUrl='" + mMediumPhotoUrl + '\'' +
                ", hugePhotoUrl='" + mHugePhotoUrl + '\'' +
                ", squarePhotoUrl='" + mSquarePhotoUrl + '\'' +
                ", largePhotoUrl='" + mLargePhotoUrl + '\'' +
                ", smallPhotoUrlMasked='" + mSmallPhotoUrlMasked + '\'' +
                ", mediumPhotoUrlMasked='" + mMediumPhotoUrlMasked + '\'' +
                ", hugePhotoUrlMasked='" + mHugePhotoUrlMasked + '\'' +
                ", squarePhotoUrlMasked='" + mSquarePhotoUrlMasked + '\'' +
                ", largePhotoUrlMasked='" + mLargePhotoUrlMasked + '\'' +
                ", canDefault=" + mCanDefault +
                ", likesCount=" + mLikesCount +
                ", commentsCount=" + mCommentsCount +
                ", ratingId=" + mRatingId +
                ", isReject=" + mIsReject +
                ", isRatingRejected=" + mIsRatingRejected +
                ", albumId=" + mAlbumId +
                ", width=" + mWidth +
                ", height=" + mHeight +
                ", mDefault=" + mDefault +
                '}';
    }

    /**
     * Fills the fields from an org.json object with the lenient opt getters. A missing or mistyped
     * key never stops the read; the field gets that getter's default instead.
     */
    @Override
    public void extract(JSONObject object) throws JSONException {
        // A null object is reported through LogHelper before any key is read.
        if (object == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }

        // Missing keys give 0 for ints, false for booleans and an empty string, not null, for
        // strings; an object holding only {"id": 12} yields id 12, status "" and width 0.
        mId = object.optInt("id");
        mName = object.optString("name");
        mStatus = object.optString("status");
        mErotic = object.optBoolean("erotic");
        mSmallPhotoUrl = object.optString("smallPhotoUrl");
        mMediumPhotoUrl = object.optString("mediumPhotoUrl");
        mHugePhotoUrl = object.optString("hugePhotoUrl");
        mSquarePhotoUrl = object.optString("squarePhotoUrl");
        mLargePhotoUrl = object.optString("largePhotoUrl");
        mSmallPhotoUrlMasked = object.optString("smallPhotoUrlMasked");
        mMediumPhotoUrlMasked = object.optString("mediumPhotoUrlMasked");
        mHugePhotoUrlMasked = object.optString("hugePhotoUrlMasked");
        mSquarePhotoUrlMasked = object.optString("squarePhotoUrlMasked");
        mLargePhotoUrlMasked = object.optString("largePhotoUrlMasked");
        mCanDefault = object.optBoolean("canDefault");
        mCommentsCount = object.optInt("commentsCount");
        mLikesCount = object.optInt("likesCount");
        mRatingId = object.optInt("ratingId");
        mIsReject = object.optBoolean("isReject");
        mIsRatingRejected = object.optBoolean("isRatingRejected");
        mAlbumId = object.optInt("albumId");
        mWidth = object.optInt("width");
        mHeight = object.optInt("height");
        mDefault = object.optBoolean("default");

        // The explicit false matches the default of the one-argument optBoolean used above.
        mVerified = object.optBoolean("verified", false);

    }

    /**
     * hashCode is the id, so changing it on a Photo already stored in a HashSet or used as a
     * HashMap key leaves that entry under its old hash.
     */
    public void setid(int id) {
        this.mId = id;
    }

    public void setSmallPhotoUrl(String smallPhotoUrl) {
        this.mSmallPhotoUrl = smallPhotoUrl;
    }

    public void setMediumPhotoUrl(String mediumPhotoUrl) {
        this.mMediumPhotoUrl = mediumPhotoUrl;
    }

    public void setHugePhotoUrl(String hugePhotoUrl) {
        this.mHugePhotoUrl = hugePhotoUrl;
    }

    public void setSquarePhotoUrl(String squarePhotoUrl) {
        this.mSquarePhotoUrl = squarePhotoUrl;
    }

    public void setErotic(boolean erotic) {
        mErotic = erotic;
    }

    @Override
    public boolean isVerified() {
        return mVerified;
    }

    /**
     * Two photos are equal when they are the same class and share an id, whatever their URLs,
     * counts or flags. Using getClass rather than instanceof means a subclass instance is never
     * equal to a plain Photo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Photo photoV5 = (Photo) o;

        if (mId == photoV5.mId) return true;

        return false;
    }

    /**
     * Returns the id itself, so photos that equals treats as equal (same id) always get the same
     * hash.
     */
    @Override
    public int hashCode() {
        return mId;
    }
}
