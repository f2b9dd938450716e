/*
 * Read-only view of encounter preferences: age range, location and its name, a near-me flag and a
 * gender string.
 */
package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.model.api.v6.Location;
import ru.lorrevio.client.model.api.v6.LocationName;

public interface IEncountersPrefs {

    AgeRange getAgeRange();

    Location getLocation();

    LocationName getLocationName();

    boolean isNearMe();

    String getGender();

}
