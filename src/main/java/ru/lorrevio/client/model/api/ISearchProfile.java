/*
 * Search result profile that adds distance, metro, place code and location text.
 */
package ru.lorrevio.client.model.api;

public interface ISearchProfile extends IProfile {
    int getDistance();
    long getDistanceTime();
    String getMetro();
    int getPlaceCode();
    String getDistanceText();
    String getCountryWithCity();
}
