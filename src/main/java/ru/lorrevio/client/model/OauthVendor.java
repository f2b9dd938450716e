/*
 * Holds a login vendor's name, url and app strings, which Gson fills through the SerializedName
 * mappings and which pass between components as a Parcelable.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OauthVendor implements Parcelable {
    @SerializedName("name")
    private String mName;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("app")
    private String mApp;

    /**
     * The only constructor is this protected one, so instances come from deserialization or
     * parcels. It reads the three strings in the order writeToParcel writes them.
     */
    protected OauthVendor(Parcel in) {
        mName = in.readString();
        mUrl = in.readString();
        mApp = in.readString();
    }

    public static final Creator<OauthVendor> CREATOR = new Creator<OauthVendor>() {
        @Override
        public OauthVendor createFromParcel(Parcel in) {
            return new OauthVendor(in);
        }

        @Override
        public OauthVendor[] newArray(int size) {
            return new OauthVendor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(mName);
        dest.writeString(mUrl);
        dest.writeString(mApp);
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getApp() {
        return mApp;
    }
}
