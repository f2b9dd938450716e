/*
 * Holds a photoline class that Gson reads from JSON as a raw id string plus a special flag, and
 * exposes the id as the Id enum. Instances also travel through Android Parcels. writeToParcel
 * writes the id and then the flag as a byte, and the Parcel constructor reads them back in that
 * same order. equals and hashCode compare the raw id string and the flag, not the parsed enum.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotolineClass implements Parcelable {
    /**
     * These are the wire values for the id, and toString returns the wire string, so GAY prints as
     * gay.
     */
    public enum Id {
        REGULAR("regular"),
        GAY("gay"),
        BDSM("bdsm"),
        COMMERCE("commerce");

        private final String value;

        Id(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Matching is exact and case-sensitive, so an unmatched string such as Regular gives
         * REGULAR. A null id falls through every check to REGULAR, because equals is called on the
         * constant's value and not on the argument.
         */
        public static Id getIdByString(String id) {
            if (REGULAR.value.equals(id)) {
                return REGULAR;
            }
            if (GAY.value.equals(id)) {
                return GAY;
            }
            if (BDSM.value.equals(id)) {
                return BDSM;
            }
            if (COMMERCE.value.equals(id)) {
                return COMMERCE;
            }
            return REGULAR;
        }
    }

    @SerializedName("id")
    private String mId;

    @SerializedName("isSpecial")
    private boolean mIsSpecial;

    public Id getId() {
        // unknown values fall back to REGULAR
        return Id.getIdByString(mId);
    }

    public boolean isSpecial() {
        return mIsSpecial;
    }

    @Override
    public String toString() {
        return "PhotolineClass{" +
                "mId='" + mId + '\'' +
                ", mIsSpecial=" + mIsSpecial +
                '}';
    }

    protected PhotolineClass(Parcel in) {
        mId = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        mIsSpecial = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeByte((byte) (mIsSpecial ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Creator<PhotolineClass> CREATOR = new Creator<PhotolineClass>() {
        @Override
        public PhotolineClass createFromParcel(Parcel in) {
            return new PhotolineClass(in);
        }

        @Override
        public PhotolineClass[] newArray(int size) {
            return new PhotolineClass[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotolineClass that = (PhotolineClass) o;

        if (mIsSpecial != that.mIsSpecial) return false;
        // The raw strings are compared, so two instances with ids x and y are unequal even though
        // getId gives REGULAR for both.
        return mId != null ? mId.equals(that.mId) : that.mId == null;

    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields as equals, so equal objects hash alike, and a
        // null id contributes 0.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mIsSpecial ? 1 : 0);
        return result;
    }
}
