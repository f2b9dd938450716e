/*
 * User shown on a photoline post; getLocationId returns a v6 Location object rather than a number.
 */
package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.api.v6.Location;

public interface IPhotolineUser {
    String getName();
    String getGender();
    int getAge();
    boolean isVip();
    Location getLocationId();
    String getLocationName();
    int getAnketaId();
}
