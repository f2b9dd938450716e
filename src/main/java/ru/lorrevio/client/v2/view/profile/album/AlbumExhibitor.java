package ru.lorrevio.client.v2.view.profile.album;

/**
 * A host that shows one album at a time.
 */
public interface AlbumExhibitor {

    int getCurrentAlbumId();
}
