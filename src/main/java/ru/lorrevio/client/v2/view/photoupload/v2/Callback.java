package ru.lorrevio.client.v2.view.photoupload.v2;

/**
 * Tells the client of a PhotoLoader how the upload flow ended.
 */
public interface Callback {

    /**
     * A photo was chosen and its upload has started.
     */
    void onStarted();

    /**
     * @param cancelled true when the user cancelled or refused a permission, false on an error
     */
    void onFailed(boolean cancelled);
}
