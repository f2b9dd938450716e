package ru.lorrevio.client.v2.view.photoline;

/**
 * The host of the photoline publishing pages, told how publishing goes.
 */
public interface IRideOnPhotolineListener {

    void showLoading();

    void showError();

    void onPhotoAddedToAlbum();

    void onPhotoAddedToPhotoline(String message);
}
