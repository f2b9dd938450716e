/*
 * Owner of an encounters photo, returned as the concrete v6 Profile and ProfileStatuses classes.
 */
package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.api.v6.Profile;
import ru.lorrevio.client.model.api.v6.ProfileStatuses;

public interface IEncountersPhotoOwner {
    Profile getProfile();
    ProfileStatuses getStatuses();
}
