package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.Gender;

/**
 * Short profile of a stream participant.
 */
public interface IStreamUserProfileMini {
    int getId();
    String getName();
    int getAge();
    Gender getGender();
    IUserLocation getLocation();
    IPhotoUrls getPhoto();
}
