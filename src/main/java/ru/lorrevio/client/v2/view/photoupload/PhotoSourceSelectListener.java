package ru.lorrevio.client.v2.view.photoupload;

import ru.lorrevio.client.v2.view.photoupload.v2.PhotoSource;

/**
 * Told which photo source the user tapped.
 */
interface PhotoSourceSelectListener {

    void onSourceSelected(PhotoSource source);
}
