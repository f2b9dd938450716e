/*
 * Location text plus numeric country, city, region and metro ids.
 */
package ru.lorrevio.client.model.api;

public interface ILocation {
    String getLocation();
    int getCountry();
    int getCity();
    int getRegion();
    int getMetro();
}
