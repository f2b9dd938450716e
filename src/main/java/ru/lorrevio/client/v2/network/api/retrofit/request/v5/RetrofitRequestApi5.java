/*
 * Base for the request bodies in this package: on construction it fills in the user's stored
 * location and language code, and it asks for timestamp dates.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.v2.injection.Injector;

public class RetrofitRequestApi5 {

    @SerializedName("dateType")
    protected String mDateType = "timestamp";

    /**
     * Широта местоположения пользователя
     */
    @SerializedName("lat")
    protected float mLatitude;

    /**
     * Долгота местоположения пользователя
     */
    @SerializedName("lng")
    protected float mLongitude;

    /**
     * Код языка пользователя
     */
    @SerializedName("lang_id")
    protected String mLanguageId;

    public RetrofitRequestApi5() {
        Location location = Injector.getAppComponent().getAppSettingsGateway().getLocation();
        // Without a stored location, latitude and longitude keep their default 0.0; the casts to
        // float keep about seven significant digits.
        if (location != null) {
            mLatitude = (float) location.getLatitude();
            mLongitude = (float) location.getLongitude();
        }
        mLanguageId = LocaleUtils.getLanguageCode();
    }
}
