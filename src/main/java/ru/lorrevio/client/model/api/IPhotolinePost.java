/*
 * Photoline post with a number, an id, message text, v6 PhotoUrls and an IPhotolineUser.
 */
package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.api.v6.PhotoUrls;

public interface IPhotolinePost {
    int getNumber();
    int getId();
    String getPhotolineMessage();
    PhotoUrls getPhotoUrls();
    IPhotolineUser getUser();
}
