package ru.lorrevio.client.v2.view.photoupload.v2;

/**
 * Lets the user pick a photo from the options' source and takes the picked photo to upload.
 */
interface IPickupResultRouter {

    void pickupPhotoAndHandleResult(Options options);
}
