/*
 * Extends ProfileMini with a location (metro, city, region, country strings) and an OnlineStatus.
 * It can be filled in three ways: by Gson through the @SerializedName keys, by extract from an
 * org.json object, or from an Android Parcel. The Parcel constructor reads in the same order
 * writeToParcel writes: the superclass data first, then the four location strings, then the online
 * status. extract likewise passes the object to ProfileMini before reading its own keys, so both
 * layers read the same JSON object.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.OnlineStatus;
import ru.lorrevio.client.util.LogHelper;

public class GiftProfile extends ProfileMini {

    /**
     * Log tag passed to LogHelper when extract receives a null object.
     */
    private static final String TAG = GiftProfile.class.getSimpleName();

    @SerializedName("onlineStatus")
    protected OnlineStatus mOnlineStatus;
    @SerializedName("metro")
    protected String mMetro;
    @SerializedName("city")
    protected String mCity;
    @SerializedName("region")
    protected String mRegion;
    @SerializedName("country")
    protected String mCountry;

    public GiftProfile() {
    }

    public String getMetro() {
        return mMetro;
    }

    public String getCity() {
        return mCity;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getCountry() {
        return mCountry;
    }

    public OnlineStatus getOnlineStatus() {
        return mOnlineStatus;
    }

    /**
     * Android calls this to rebuild instances unmarshalled from a Parcel; each one goes through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<GiftProfile> CREATOR = new Parcelable.Creator<GiftProfile>() {
        @Override
        public GiftProfile createFromParcel(Parcel source) {
            return new GiftProfile(source);
        }

        @Override
        public GiftProfile[] newArray(int size) {
            return new GiftProfile[size];
        }
    };

    /**
     * Reads back what writeToParcel wrote, in the same order; reading a field out of turn would
     * shift every later value. The OnlineStatus class loader lets the nested Parcelable be found.
     */
    protected GiftProfile(Parcel in) {
        super(in);
        mMetro = in.readString();
        mCity = in.readString();
        mRegion = in.readString();
        mCountry = in.readString();
        mOnlineStatus = in.readParcelable(OnlineStatus.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before it
        // reads the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(mMetro);
        dest.writeString(mCity);
        dest.writeString(mRegion);
        dest.writeString(mCountry);
        dest.writeParcelable(mOnlineStatus, flags);
    }

    @Override
    public String toString() {
        return "GiftProfile{" +
                super.toString() +
                "mMetro=" + mMetro +
                ", mCity='" + mCity + '\'' +
                ", mRegion='" + mRegion + '\'' +
                ", mCountry='" + mCountry + '\'' +
                ", mOnlineStatus=" + mOnlineStatus +
                '}';
    }

    @Override
    public void extract(JSONObject object) throws JSONException {
        if (object == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }
        super.extract(object);

        // optString gives an empty string, not null, when a location key is missing, so the four
        // getters return "" for profiles without that data.
        mMetro = object.optString("metro");
        mCity = object.optString("city");
        mRegion = object.optString("region");
        mCountry = object.optString("country");
        // Unlike the location keys, onlineStatus is required. getJSONObject throws JSONException
        // when it is missing or not an object, and the result fills the mOnlineStatus instance,
        // which is created first if this profile does not have one yet.
        if (mOnlineStatus == null) {
            mOnlineStatus = new OnlineStatus();
        }
        mOnlineStatus.extract(object.getJSONObject("onlineStatus"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
