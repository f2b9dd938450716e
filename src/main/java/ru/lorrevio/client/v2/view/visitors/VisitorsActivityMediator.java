/*
 * Supplies the visitors activity with its featured photo. After injection in onMediatorCreate,
 * each start asks the controller for featured photos. The callback passes the first photo to
 * showFeaturePhoto, or null when the result is empty or the request fails. On destroy it
 * unsubscribes from the controller and clears the field.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.content.IntentFilter;
import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotos;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class VisitorsActivityMediator extends ActivityMediator<VisitorsActivity> {

    private static final String TAG = "VisitorsActivityMediator";

    /**
     * Action of the visitor update event
     */
    public static final String ACTION_UPDATE_VISITOR = "api.method.visitor.update.action";

    /**
     * Intent filter on interesting GCM events
     */
    public static final IntentFilter GCM_FILTER = new IntentFilter(ACTION_UPDATE_VISITOR);

    @Inject
    FeaturePhotoController featurePhotoController;

    @Override
    protected void onMediatorCreate() {
        // Must run before onMediatorStart, which calls the injected controller.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Requests again on every start, passing this mediator, which onMediatorDestroy later
        // unsubscribes.
        featurePhotoController.getFeaturedPhotos(this, createFeaturedPhotosCallback());
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        // Skips the unsubscribe when no controller was set.
        if (featurePhotoController != null) {
            featurePhotoController.unsubscribe(this);
        }
        featurePhotoController = null;
    }

    private Callbacks.ObjectCallback<IFeaturedPhotos> createFeaturedPhotosCallback() {
        return new Callbacks.ObjectCallback<IFeaturedPhotos>() {

            @Override
            public void onObjectReceived(IFeaturedPhotos result) {
                showFirstPhoto(result);
            }

            public void showFirstPhoto(IFeaturedPhotos result) {
                if (!result.isEmpty()) {
                    final List<?> photos = result.getPhotos();
                    // Only the first element is shown, read as a FeaturedPhotos.Photo.
                    final FeaturedPhotos.Photo first = (FeaturedPhotos.Photo) photos.get(0);
                    mView.showFeaturePhoto(first);
                } else {
                    mView.showFeaturePhoto(null);
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                // A failure hides the toolbar item just as an empty result does.
                mView.showFeaturePhoto(null);
            }
        };
    }

}
