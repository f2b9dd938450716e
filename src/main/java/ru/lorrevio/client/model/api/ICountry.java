package ru.lorrevio.client.model.api;

/**
 * Country with its id, ISO code and phone prefix; selected marks the one the server proposes.
 */
public interface ICountry {
    String getName();
    int getId();
    String getCountryCode();
    int getPrefix();
    boolean isSelected();
}
