/*
 * Photoline source that loads posts through a PhotolineController on behalf of a mediator. The
 * base class's updater thread also calls loadPhotoline on each cycle. loadPhotoline forwards the
 * request to the controller with the caller's callback wrapped so that a null callback is skipped.
 * recycle unsubscribes the mediator and drops both references, so loadPhotoline must not be called
 * after it.
 */
package ru.lorrevio.client.v2.view.photoline.api;

import android.support.annotation.NonNull;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;
import ru.lorrevio.client.v2.network.api.data.IPhotolinePosts;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Base photoline item provider.
 * Provides access to photoline items via Photoline Sinks.
 * This class can be used as a base for photoline based incoming fragments.
 *
 */
public class PhotolineSourceApi6 extends PhotolineSource<IPhotolinePosts> {

    private ViewMediator mediator;
    private PhotolineController controller;

    public PhotolineSourceApi6(ViewMediator mediator,
                                   PhotolineCacheHelper cacheHelper,
                                   @NonNull PhotolineController controller) {
        super(cacheHelper);
        this.mediator = mediator;
        this.controller = controller;
    }

    @Override
    public void loadPhotoline(Callbacks.ObjectCallback<IPhotolinePosts> callback) {
        LogHelper.d(TAG, "Load photoline");
        controller.getPhotoline(mediator, wrapCallback(callback));
    }

    /**
     * Results and errors pass through unchanged; the wrapper only guards against a null callback,
     * so a load can run with no one listening for the result.
     */
    private Callbacks.ObjectCallback<IPhotolinePosts> wrapCallback(final Callbacks.ObjectCallback<IPhotolinePosts> callback) {
        return new Callbacks.ObjectCallback<IPhotolinePosts>() {
            @Override
            public void onObjectReceived(IPhotolinePosts object) {
                forwardPosts(object);
            }

            void forwardPosts(IPhotolinePosts posts) {
                if (callback != null) {
                    callback.onObjectReceived(posts);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    @Override
    public void recycle() {
        // The controller is already null after an earlier recycle, so a second call only clears
        // the fields again.
        if (controller != null) {
            controller.unsubscribe(mediator);
        }
        controller = null;
        mediator = null;
    }
}
