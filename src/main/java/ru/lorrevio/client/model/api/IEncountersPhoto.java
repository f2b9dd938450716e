/*
 * Encounters photo with v6 PhotoUrls, whose owner is exposed both as an IProfile and as an
 * EncountersPhotoOwner.
 */
package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.api.v6.EncountersPhotoOwner;
import ru.lorrevio.client.model.api.v6.PhotoUrls;

public interface IEncountersPhoto {
    int getPhotoId();
    PhotoUrls getPhotoUrls();
    IProfile getPhotoOwnerProfile();
    EncountersPhotoOwner getEncountersPhotoOwner();
    boolean isFeatureLiked();
}
