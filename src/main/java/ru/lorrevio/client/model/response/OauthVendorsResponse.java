/*
 * Carries a list of OAuth vendors on top of the shared response fields and can pass that list
 * through a Parcel.
 */
package ru.lorrevio.client.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.lorrevio.client.model.OauthVendor;

public class OauthVendorsResponse extends MambaResponseApi5 implements Parcelable {

    public List<OauthVendor> vendors;

    public OauthVendorsResponse() {
    }

    protected OauthVendorsResponse(Parcel in) {
        // Only the vendor list is parcelled, so a copy restored from a Parcel keeps base fields
        // such as errorCode and message at their initial values.
        vendors = in.createTypedArrayList(OauthVendor.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(vendors);
    }

    public static final Creator<OauthVendorsResponse> CREATOR = new Creator<OauthVendorsResponse>() {
        @Override
        public OauthVendorsResponse createFromParcel(Parcel in) {
            return new OauthVendorsResponse(in);
        }

        @Override
        public OauthVendorsResponse[] newArray(int size) {
            return new OauthVendorsResponse[size];
        }
    };
}
