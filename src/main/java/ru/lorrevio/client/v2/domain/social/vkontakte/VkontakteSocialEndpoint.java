/*
 * Exposes VK album and photo queries to the app. Each public query first goes through authorize,
 * which either runs the query at once when the SDK already has a logged-in session, or queues it
 * until the SDK login finishes. Once ready, the matching load method builds a use case with the
 * inherited thread executor and post-execute scheduler, attaches the caller's callback, and keeps
 * the subscription so unsubscribe can cancel it. A login failure reaches the callback as a
 * VkontakteSocialEndpointException, and no data is delivered. The hosting activity must forward
 * its activity results to onActivityResult so the SDK receives them.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKCaptchaDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.Subscription;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.social.Endpoint;
import ru.lorrevio.client.v2.domain.social.vkontakte.interactor.VkGetAlbumsUseCase;
import ru.lorrevio.client.v2.domain.social.vkontakte.interactor.VkGetAlbumsWithPhotosUseCase;
import ru.lorrevio.client.v2.domain.social.vkontakte.interactor.VkGetAllPhotosUseCase;
import ru.lorrevio.client.v2.domain.social.vkontakte.interactor.VkGetPhotosUseCase;
import ru.lorrevio.client.v2.domain.social.vkontakte.interactor.VkGetTaggedPhotosUseCase;
import ru.lorrevio.client.v2.domain.social.vkontakte.interactor.VkUseCase;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbum;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbumWithPhotos;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VkontaktePhoto;

/**
 * Vkontakte Social Endpoint.
 * Delegates data sourcing to the use cases.
 *
 */
public class VkontakteSocialEndpoint extends Endpoint {

    private static final String logTag = "VkontakteSocialEndpoint";

    /**
     * These ids are sent as the album_id of a photos.get request in place of a numeric id.
     * VkGetAllPhotosUseCase adds all three to its list of album ids.
     */
    public static final String STANDARD_ALBUM_ID_PROFILE = "profile";
    public static final String STANDARD_ALBUM_ID_WALL = "wall";
    public static final String STANDARD_ALBUM_ID_SAVED = "saved";
    /**
     * TAGGED is not an album id. loadPhotos and VkGetAlbumsWithPhotosUseCase check for it and
     * switch to the tagged-photos request instead of photos.get.
     */
    public static final String TAGGED = "tagged";

    /**
     * The allowed number of requests per second
     */
    public static final int LIMIT_REQUEST_PER_SECOND = 3;

    /**
     * Vkontakte application ID.
     */
    private final String appId;

    /**
     * Held weakly so the endpoint does not keep the activity reachable. authorize only uses it to
     * call VKUIHelper.onResume, and skips that step if the activity has been collected.
     */
    final WeakReference<Activity> activityRef;

    /**
     * Callbacks waiting for the authorization that is currently in progress.
     */
    private final List<EndpointReadyCallback> pendingReadyCallbacks = new ArrayList<>();

    /**
     * Reads the VK application id from resources here, so authorize can initialize the SDK later
     * without the activity.
     */
    public VkontakteSocialEndpoint(Activity activity) {
        activityRef = new WeakReference<>(activity);
        appId = activity.getResources().getString(R.string.vk_app_id);
    }

    /**
     * See result: com.vk.sdk.VKUIHelper.onActivityResult
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        LogHelper.i(logTag, "onActivityResult");

        // There is nothing to deliver before authorize has initialized VKSdk.
        if (VKSdk.instance() == null) return;
        // The helper needs an application context to handle the result. If none has been set yet,
        // it is taken from the given activity.
        if (VKUIHelper.getApplicationContext() == null) {
            VKUIHelper.setApplicationContext(activity.getApplicationContext());
        }

        VKUIHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Every public query follows this pattern: authorize, then load. Both onError and onInterrupt
     * report the same initialization failure to the caller's callback.
     */
    public void albums(final UseCase.OnPostExecuteCallback<List<VkontakteAlbum>> callback) {
        LogHelper.d(logTag, "albums");
        authorize(new EndpointReadyCallback() {
            @Override
            public void onReady() {
                loadAlbums(callback);
            }

            @Override
            public void onError() {
                callback.onError(initFailure());
            }

            @Override
            public void onInterrupt() {
                callback.onError(initFailure());
            }
        });
    }

    @Override
    public void unsubscribe() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
    }

    /**
     * albumId may be a numeric id as text, one of the STANDARD_ALBUM_ID values, or TAGGED.
     * loadPhotos chooses the request from it, and it must not be null.
     */
    public void photos(final String albumId, final UseCase.OnPostExecuteCallback<List<VkontaktePhoto>> callback) {
        LogHelper.d(logTag, "photos");
        authorize(new EndpointReadyCallback() {
            @Override
            public void onReady() {
                loadPhotos(albumId, callback);
            }

            @Override
            public void onError() {
                callback.onError(initFailure());
            }

            @Override
            public void onInterrupt() {
                callback.onError(initFailure());
            }
        });

    }

    /**
     * For a numeric id, onReady calls loadPhotosById. That converts the id to text and passes
     * through photos(String, ...), so authorize is checked a second time before loadPhotos runs.
     */
    public void photos(final long albumId, final UseCase.OnPostExecuteCallback<List<VkontaktePhoto>> callback) {
        LogHelper.d(logTag, "photos");
        authorize(new EndpointReadyCallback() {
            @Override
            public void onReady() {
                loadPhotosById(albumId, callback);
            }

            @Override
            public void onError() {
                callback.onError(initFailure());
            }

            @Override
            public void onInterrupt() {
                callback.onError(initFailure());
            }
        });

    }

    /**
     * Delivers one flat list holding the photos of every album plus the profile, saved and wall
     * albums.
     */
    public void allPhotos(final UseCase.OnPostExecuteCallback<List<VkontaktePhoto>> callback) {
        LogHelper.d(logTag, "allPhotos");
        authorize(new EndpointReadyCallback() {
            @Override
            public void onReady() {
                loadAllPhotos(callback);
            }

            @Override
            public void onError() {
                callback.onError(initFailure());
            }

            @Override
            public void onInterrupt() {
                callback.onError(initFailure());
            }
        });
    }

    /**
     * Delivers every album, including the profile, saved and tagged pseudo-albums, each paired
     * with its photos.
     */
    public void albumsWithPhotos(final UseCase.OnPostExecuteCallback<List<VkontakteAlbumWithPhotos>> callback) {
        LogHelper.d(logTag, "albumsWithPhotos");
        authorize(new EndpointReadyCallback() {
            @Override
            public void onReady() {
                loadAlbumsWithPhotos(callback);
            }

            @Override
            public void onError() {
                callback.onError(initFailure());
            }

            @Override
            public void onInterrupt() {
                callback.onError(initFailure());
            }
        });

    }

    /**
     * If the SDK is already logged in, readyCallback runs at once. Otherwise the callback is
     * queued, and only the first queued caller initializes the SDK and calls authorize. Later
     * callers wait in pendingReadyCallbacks until a listener event calls notifyPending. Example:
     * albums() and then allPhotos() before login finishes gives a queue of two, one SDK
     * authorization, and both callbacks run on its outcome.
     */
    private void authorize(final EndpointReadyCallback readyCallback) {

        if (VKSdk.instance() != null && VKSdk.isLoggedIn()) {
            LogHelper.i(logTag, "Already initialized");
            readyCallback.onReady();
            return;
        }

        pendingReadyCallbacks.add(readyCallback);
        if (pendingReadyCallbacks.size() > 1) return;

        VKSdk.initialize(new VKSdkListener() {
            @Override
            public void onCaptchaError(VKError captchaError) {
                LogHelper.e(logTag, "onCaptcha: " + captchaError.toString());
                new VKCaptchaDialog(captchaError).show();
                notifyPending(false);
            }

            @Override
            public void onTokenExpired(VKAccessToken expiredToken) {
                LogHelper.e(logTag, "onTokenExpired:" + expiredToken.expiresIn);
                notifyPending(false);
            }

            @Override
            public void onAccessDenied(VKError authorizationError) {
                LogHelper.e(logTag, "onAccessDenied: " + authorizationError.toString());
                notifyPending(false);
            }

            @Override
            public void onReceiveNewToken(VKAccessToken newToken) {
                // Each of the three token events counts as success and releases the whole queue
                // with onReady.
                notifyPending(true);
            }

            @Override
            public void onAcceptUserToken(VKAccessToken token) {
                super.onAcceptUserToken(token);
                notifyPending(true);
            }

            @Override
            public void onRenewAccessToken(VKAccessToken token) {
                super.onRenewAccessToken(token);
                notifyPending(true);
            }
        }, appId);

        // Registers the current activity with the SDK helper before authorization is requested. If
        // the activity is gone, authorize still runs.
        Activity activity = activityRef.get();
        if (activity != null) {
            VKUIHelper.onResume(activity);
        } else {
            LogHelper.w(logTag, "Activity has already been GC'ed");
        }
        // Requests the photos permission scope. The outcome arrives through the listener above.
        VKSdk.authorize("photos");

    }

    private VkontakteSocialEndpointException initFailure() {
        return new VkontakteSocialEndpointException("Failed to initialize Vkontakte !");
    }

    /**
     * Copies the queue and clears it before calling out. A callback that calls authorize again
     * therefore starts a fresh round, instead of joining the list being iterated.
     */
    private void notifyPending(boolean ready) {
        List<EndpointReadyCallback> callbacks = new ArrayList<>(pendingReadyCallbacks);
        pendingReadyCallbacks.clear();
        for (EndpointReadyCallback callback : callbacks) {
            if (ready) callback.onReady(); else callback.onError();
        }
    }

    /* package-local */

    void loadAlbums(final UseCase.OnPostExecuteCallback<List<VkontakteAlbum>> callback) {
        // Every load method builds a new use case per call, wires in the caller's callback, and
        // stores the subscription returned by execute() in mSubscriptions so unsubscribe can
        // cancel it.
        VkGetAlbumsUseCase getAlbumsUseCase = new VkGetAlbumsUseCase(mThreadExecutor, mPostExecuteScheduler);
        getAlbumsUseCase.setPostExecuteCallback(callback);
        mSubscriptions.add(getAlbumsUseCase.execute());
    }

    void loadPhotos(final String albumId, final UseCase.OnPostExecuteCallback<List<VkontaktePhoto>> callback) {
        VkUseCase<List<VkontaktePhoto>> mVuc;
        // TAGGED needs the photos.getUserPhotos request, which takes no album id. Any other value
        // is passed as album_id to photos.get.
        if (albumId.equals(TAGGED)) {
            mVuc = new VkGetTaggedPhotosUseCase(mThreadExecutor, mPostExecuteScheduler);
        } else {
            mVuc = new VkGetPhotosUseCase(albumId, mThreadExecutor, mPostExecuteScheduler);
        }
        mVuc.setPostExecuteCallback(callback);
        mSubscriptions.add(mVuc.execute());
    }

    void loadPhotosById(final long albumId, final UseCase.OnPostExecuteCallback<List<VkontaktePhoto>> callback) {
        // Goes back through photos(String, ...), so the tagged and standard-album handling of
        // loadPhotos applies to numeric ids too.
        photos(String.valueOf(albumId), callback);
    }

    void loadAllPhotos(final UseCase.OnPostExecuteCallback<List<VkontaktePhoto>> callback) {
        VkGetAllPhotosUseCase getAllPhotosUseCase = new VkGetAllPhotosUseCase(mThreadExecutor, mPostExecuteScheduler);
        getAllPhotosUseCase.setPostExecuteCallback(callback);
        mSubscriptions.add(getAllPhotosUseCase.execute());
    }

    void loadAlbumsWithPhotos(final UseCase.OnPostExecuteCallback<List<VkontakteAlbumWithPhotos>> callback) {
        VkGetAlbumsWithPhotosUseCase mVkGetAlbumsWithPhotosUseCase = new VkGetAlbumsWithPhotosUseCase(mThreadExecutor, mPostExecuteScheduler);
        mVkGetAlbumsWithPhotosUseCase.setPostExecuteCallback(callback);
        mSubscriptions.add(mVkGetAlbumsWithPhotosUseCase.execute());
    }

    /**
     * Source-retention annotation with no elements, so it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StandardAlbumId {}

}
