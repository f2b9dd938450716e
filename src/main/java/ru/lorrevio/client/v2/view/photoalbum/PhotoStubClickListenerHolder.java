package ru.lorrevio.client.v2.view.photoalbum;

import android.view.View;

/**
 * Gives the click handler of the placeholder shown when a profile has no photo.
 */
public interface PhotoStubClickListenerHolder {

    View.OnClickListener getPhotoStubClickListener();
}
