/*
 * Mediator for photo pages that starts the main photo upload flow and then reports the entry point
 * to analytics. The loader is built in onMediatorCreate from this mediator and a default callback
 * tagged with the class name. startMainPhotoUpload must therefore come after that hook, or
 * photoLoader is still null.
 */
package ru.lorrevio.client.v2.view.profile.album;

import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.view.mediators.DefaultFragmentMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.DefaultCallback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

class PhotoFragmentMediator extends DefaultFragmentMediator<AlbumFragment> {

    private final static String callbackTag = "PhotoFragmentMediator";
    private Callback callback = new DefaultCallback(callbackTag);
    private PhotoLoader photoLoader;

    @Override
    public void onMediatorCreate() {
        photoLoader = new PhotoLoader(this, callback);
    }


    public void startMainPhotoUpload() {
        // The upload flow is started before the analytics event, which is sent with the label
        // "My_Photos" on every call.
        photoLoader.startUploadMainPhotoFlow();

        AnalyticManager.sendPhotoloadMethodList("My_Photos");
    }
}
