package ru.lorrevio.client.model.api;

/**
 * A user's location and the one-line string the server made of it.
 */
public interface IUserLocation {
    INamedLocation getLocation();
    String getLocationName();
}
