package ru.lorrevio.client.v2.network.api.data;

/**
 * How many people are online in the photoline of a location.
 */
public interface IPhotolineOnlineUsers {

    int getUsersCount();

    String getLocationName();
}
