package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.api.v6.Country;

/**
 * Settings of the phone verification: countries, the current one and whether a call can be used.
 */
public interface IRealUserSetting {

    boolean isAvailableCall();

    String getLandingUrl();

    String getCurrCountryCode();

    String getCurrPhonePrefix();

    String getCurrCountryName();

    List<Country> getCountries();
}
