package ru.lorrevio.client.v2.network.api.data.holder;

/**
 * The album of photos attached to messages, with its limits.
 */
public interface IAttachAlbumHolder extends IAlbumHolder {

    int getMaxPhotosInAlbum();

    int getMaxPhotosInMessage();
}
