package ru.lorrevio.client.v2.view.photoalbum;

/**
 * Opens a photo of an album in the photo viewer.
 */
public interface PhotoOpener {

    void openPhoto(int albumId, int position);
}
