/*
 * A response with real user settings: whether a call is available, a landing URL, the current
 * country's code, phone prefix and name, and the list of countries. Gson fills each field from its
 * key and the getters return the fields unchanged. A missing key leaves its string or the list
 * null and the flag false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.model.api.v6.Country;
import ru.lorrevio.client.v2.network.api.data.IRealUserSetting;

public class RealUserSettingResponse extends RetrofitResponseApi6 implements IRealUserSetting {

    @SerializedName("isAvailableCall")
    private boolean availableCall;

    @SerializedName("landingUrl")
    private String landingUrl;

    @SerializedName("currCountryCode")
    private String currCountryCode;

    @SerializedName("currPhonePrefix")
    private String currPhonePrefix;

    @SerializedName("currCountryName")
    private String currCountryName;

    @SerializedName("countries")
    private List<Country> countries;

    @Override
    public boolean isAvailableCall() {
        return availableCall;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public String getCurrCountryCode() {
        return currCountryCode;
    }

    @Override
    public String getCurrPhonePrefix() {
        return currPhonePrefix;
    }

    @Override
    public String getCurrCountryName() {
        return currCountryName;
    }

    @Override
    public List<Country> getCountries() {
        return countries;
    }
}
