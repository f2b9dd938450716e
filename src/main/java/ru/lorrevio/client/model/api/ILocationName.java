package ru.lorrevio.client.model.api;

/**
 * Display names of each location level. A level that is not set gives null.
 */
public interface ILocationName {
    String getCountryName();
    String getRegionName();
    String getCityName();
    String getMetroName();
}
