/*
 * Gson model for a v6 list of featured photos read from the "d" key, with two nested Parcelable
 * data classes. Each Photo holds ids, a status string, impression counters and one PhotoUrl, which
 * carries the photo's URLs in several sizes. Both nested classes write their fields to a Parcel
 * and read them back in the same order. Photo nests its PhotoUrl through writeParcelable, so a
 * Photo crosses a Parcel as one object.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotos;

/** Response that contains featured photos */
public class FeaturedPhotos extends RetrofitResponseApi6 implements IFeaturedPhotos {

    @SerializedName("d")
    private List<Photo> photos;

    @Override
    public boolean isEmpty() {
        // Null-safe check that returns true both when "d" is missing and when it is an empty
        // array. getPhotos returns the raw field, which may be null.
        return photos == null || photos.isEmpty();
    }

    @Override
    public List<Photo> getPhotos() {
        return photos;
    }

    /** Data class, represents the URLs of a single photo */
    public static class PhotoUrl implements Parcelable {

        @SerializedName("id")
        private int id;

        @SerializedName("aid")
        private int aId;

        /**
         * Each URL field stays null when the JSON omits that size.
         */
        @SerializedName("square")
        private String square;

        @SerializedName("medium")
        private String medium;

        @SerializedName("small")
        private String small;

        @SerializedName("smallWithFace")
        private String smallWithFace;

        @SerializedName("squareLarge")
        private String squareLarge;

        @SerializedName("squareSmall")
        private String squareSmall;

        @SerializedName("huge")
        private String huge;

        public int getId() {
            return id;
        }

        public int getAId() {
            return aId;
        }

        public String getSquareUrl() {
            return square;
        }

        public String getMediumUrl() {
            return medium;
        }

        public String getSmallUrl() {
            return small;
        }

        public String getSmallWithFaceUrl() {
            return smallWithFace;
        }

        public String getLargeSquareUrl() {
            return squareLarge;
        }

        public String getSmallSquareUrl() {
            return squareSmall;
        }

        public String getHugeUrl() {
            return huge;
        }

        /** [PARCELABLE IMPL] Constructor from parcel */
        private PhotoUrl(Parcel in) {
            // Reads in exactly the order writeToParcel writes: two ints, then the seven URL
            // strings from square to huge. Adding or moving a field means changing both methods
            // together, or every later value shifts into the wrong field.
            id = in.readInt();
            aId = in.readInt();
            square = in.readString();
            medium = in.readString();
            small = in.readString();
            smallWithFace = in.readString();
            squareLarge = in.readString();
            squareSmall = in.readString();
            huge = in.readString();
        }

        /** [PARCELABLE IMPL] Creator field */
        public static final Creator<PhotoUrl> CREATOR = new Creator<PhotoUrl>() {
            @Override
            public PhotoUrl createFromParcel(Parcel in) {
                return new PhotoUrl(in);
            }

            @Override
            public PhotoUrl[] newArray(int size) {
                return new PhotoUrl[size];
            }
        };

        /** [PARCELABLE IMPL] Describe contents - no special objects */
        @Override
        public int describeContents() {
            return 0;
        }

        /** [PARCELABLE IMPL] Write to parcel */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(aId);
            dest.writeString(square);
            dest.writeString(medium);
            dest.writeString(small);
            dest.writeString(smallWithFace);
            dest.writeString(squareLarge);
            dest.writeString(squareSmall);
            dest.writeString(huge);
        }
    }

    /** Data class, represents single photo */
    public static class Photo implements Parcelable {

        /**
         * Known values of the status field; isActive compares against STATUS_ACTIVE only.
         */
        public static final String STATUS_ACTIVE = "active";
        public static final String STATUS_ARCHIVED = "archived";
        public static final String STATUS_INACTIVE = "inactive";

        @Retention(RetentionPolicy.SOURCE)
        public @interface Status {
        }

        @SerializedName("photoId")
        private long id;

        @SerializedName("userId")
        private int userId;

        @SerializedName("status")
        private String status;

        @SerializedName("impressionsTotal")
        private int impressionsTotal;

        @SerializedName("impressionsDone")
        private int impressionsDone;

        /**
         * Mapped from the JSON key "urls" even though it holds a single PhotoUrl object.
         */
        @SerializedName("urls")
        private PhotoUrl url;

        public long getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public int getImpressionsTotal() {
            return impressionsTotal;
        }

        public int getImpressionsDone() {
            return impressionsDone;
        }

        public PhotoUrl getUrl() {
            return url;
        }

        public boolean isActive() {
            // Case-insensitive, so "Active" or "ACTIVE" count as active; a null or empty status
            // returns false instead of throwing.
            return !TextUtils.isEmpty(status) && status.equalsIgnoreCase(STATUS_ACTIVE);
        }

        /** [PARCELABLE IMPL] Constructor from parcel */
        private Photo(Parcel in) {
            id = in.readLong();
            userId = in.readInt();
            status = in.readString();
            impressionsTotal = in.readInt();
            impressionsDone = in.readInt();
            // Passes PhotoUrl's class loader so the nested object's class can be resolved when
            // unparcelled. writeParcelable records a null url, so it reads back as null.
            url = in.readParcelable(PhotoUrl.class.getClassLoader());
        }

        /** [PARCELABLE IMPL] Creator field */
        public static final Creator<Photo> CREATOR = new Creator<Photo>() {
            @Override
            public Photo createFromParcel(Parcel in) {
                return new Photo(in);
            }

            @Override
            public Photo[] newArray(int size) {
                return new Photo[size];
            }
        };

        /** [PARCELABLE IMPL] Describe contents - no special objects */
        @Override
        public int describeContents() {
            return 0;
        }

        /** [PARCELABLE IMPL] Write to parcel */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor: long id, int userId, the status
            // string, the two impression counts, then the nested PhotoUrl.
            dest.writeLong(id);
            dest.writeInt(userId);
            dest.writeString(status);
            dest.writeInt(impressionsTotal);
            dest.writeInt(impressionsDone);
            // flags are passed through to PhotoUrl.writeToParcel, which doesn't read them.
            dest.writeParcelable(url, flags);
        }
    }
}
