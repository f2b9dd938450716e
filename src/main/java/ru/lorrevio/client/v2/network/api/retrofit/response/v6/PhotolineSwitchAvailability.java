/*
 * A response describing a photoline switch, made of the class, a raw target string and a reason.
 * getTo turns the raw string into a ToPoint on each call, so the stored field keeps whatever the
 * server sent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

public class PhotolineSwitchAvailability extends RetrofitResponseApi6 {

    public enum ToPoint {
        REGULAR("regular"),
        SPECIAL("special"),
        NOT_AVAILABLE("na");

        private final String value;

        ToPoint(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Compares against each constant's wire value, so na, null and any other unmatched string
         * all give NOT_AVAILABLE. This differs from PhotolineClass.Id, which falls back to its
         * first constant.
         */
        public static ToPoint getToPointByString(String point) {
            if (REGULAR.toString().equals(point)) {
                return REGULAR;
            }
            if (SPECIAL.toString().equals(point)) {
                return SPECIAL;
            }
            return NOT_AVAILABLE;
        }
    }

    /**
     * Mapped from the JSON key class, because class cannot be a Java field name.
     */
    @SerializedName("class")
    private PhotolineClass mPhotolineClass;

    @SerializedName("to")
    private String mTo;

    @SerializedName("reason")
    private String mReason;

    @Override
    public String toString() {
        return "PhotolineSwitchAvailability{" +
                "mPhotolineClass=" + mPhotolineClass +
                ", mTo='" + mTo + '\'' +
                ", mReason='" + mReason + '\'' +
                '}';
    }

    public PhotolineClass getPhotolineClass() {
        return mPhotolineClass;
    }

    public ToPoint getTo() {
        return ToPoint.getToPointByString(mTo);
    }

    public String getReason() {
        return mReason;
    }
}
