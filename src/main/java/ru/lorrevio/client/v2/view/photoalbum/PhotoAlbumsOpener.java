package ru.lorrevio.client.v2.view.photoalbum;

/**
 * Opens the list of a profile's photo albums.
 */
public interface PhotoAlbumsOpener {

    void openPhotoAlbums();
}
