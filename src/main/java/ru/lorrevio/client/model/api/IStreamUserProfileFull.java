/*
 * Serializable stream user wrapping an IProfile with a location, a distance and an ignored flag.
 */
package ru.lorrevio.client.model.api;

import java.io.Serializable;

public interface IStreamUserProfileFull extends Serializable {
    IProfile getProfile();
    IUserLocation getLocation();
    int getDistance();
    boolean getIgnored();
}
