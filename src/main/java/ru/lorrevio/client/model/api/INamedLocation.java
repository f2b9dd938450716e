/*
 * Location whose numeric country, city, region and metro ids each come with a display name.
 */
package ru.lorrevio.client.model.api;

public interface INamedLocation {
    int getCountry();
    String getCountryName();
    int getCity();
    String getCityName();
    int getRegion();
    String getRegionName();
    int getMetro();
    String getMetroName();
    String getLocation();
}
