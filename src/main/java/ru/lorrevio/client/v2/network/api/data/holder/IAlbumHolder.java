/*
 * IAttachAlbumHolder extends this and adds the photo limits per album and per message.
 */
package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying one photo album.
 */
public interface IAlbumHolder extends IApiData {

    IAlbum getAlbum();
}
