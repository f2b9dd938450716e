/*
 * Fetches Instagram media for a caller as albums, authorizing first. photos passes an
 * EndpointReadyCallback to authorize, which lazily builds one InstagramAccessHelper and turns its
 * InstagramAuthListener events into that callback's calls. On success loadPhotos starts an
 * IngGetPhotosUseCase whose result goes straight to the caller's callback. Both an auth failure
 * and a stopped auth reach the caller as the same InstagramEndpointException. Each started use
 * case's Subscription is added to the inherited subscription list, so unsubscribe can reach every
 * one of them.
 */
package ru.lorrevio.client.v2.domain.social.instagram;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.Subscription;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.Endpoint;
import ru.lorrevio.client.v2.domain.social.instagram.interactor.IngGetPhotosUseCase;
import ru.lorrevio.client.v2.domain.social.instagram.model.album.InstagramAlbumWithPhotos;
import ru.lorrevio.client.v2.domain.social.instagram.session.InstagramAccessHelper;
import ru.lorrevio.client.v2.domain.social.instagram.session.InstagramAuthListener;
import ru.lorrevio.client.v2.domain.social.instagram.session.InstagramUser;

/**
 * Social Endpoint over Instagram public API
 */
public class InstagramSocialEndpoint extends Endpoint {

    private static final String logTag = "InstagramSocialEndpoint";
    /**
     * Held weakly so the endpoint does not keep the Activity alive; authorize checks it again on
     * each call.
     */
    private final WeakReference<Activity> activityRef;
    private final IAccountGateway accountGateway;
    private final String clientId;
    private final String authorizeUrl;
    private final int requestCode;

    /**
     * Created on the first authorize call and reused afterwards, so later calls share one helper
     * and its session.
     */
    private InstagramAccessHelper accessHelper;

    public InstagramSocialEndpoint(Activity activity, IAccountGateway accountGateway, int requestCode) {
        this.requestCode = requestCode;
        activityRef = new WeakReference<>(activity);
        this.accountGateway = accountGateway;

        clientId = activity.getResources().getString(R.string.instagram_client_id);
        // Redirect address for the auth flow, derived from the client id read from resources on
        // the line above.
        authorizeUrl = "http://" + clientId + ".redirect.example/authorize";
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogHelper.i(logTag, "onActivityResult");
    }

    public void photos(final UseCase.OnPostExecuteCallback<List<InstagramAlbumWithPhotos>> callback) {
        LogHelper.d(logTag, "photos");

        // Photos load only after authorization reports success; error and interruption both end in
        // the same auth error, so the caller cannot tell them apart.
        authorize(new EndpointReadyCallback() {
            @Override
            public void onReady() {
                loadPhotos(callback);
            }

            @Override
            public void onError() {
                callback.onError(createAuthError());
            }

            @Override
            public void onInterrupt() {
                callback.onError(createAuthError());
            }
        });
    }

    private void authorize(final EndpointReadyCallback readyCallback) {

        if (accessHelper == null) {
            accessHelper = new InstagramAccessHelper(accountGateway, clientId, authorizeUrl, requestCode);
            // resetSession runs only when the helper is first created, not on later authorize
            // calls.
            accessHelper.resetSession();
        }

        InstagramAuthListener listener = new InstagramAuthListener() {
            @Override
            public void onSuccess(InstagramUser user) {
                readyCallback.onReady();
            }

            @Override
            public void onError(String reason) {
                readyCallback.onError();
            }

            @Override
            public void onStopAuth() {
                readyCallback.onInterrupt();
            }
        };

        Activity activity = activityRef.get();

        // When the Activity has been collected, only a warning is logged and none of
        // readyCallback's methods run, so the photos callback receives nothing.
        if(activity != null) {
            accessHelper.authorize(activity, listener);
        } else {
            LogHelper.w(logTag, "Activity has already been GC'ed");
        }

    }

    private InstagramEndpointException createAuthError() {
        return new InstagramEndpointException("Failed to authorize in Instagram !");
    }

    void loadPhotos(final UseCase.OnPostExecuteCallback<List<InstagramAlbumWithPhotos>> callback) {
        // A count of 10000 replaces the default of 20, so one request asks for that many items;
        // the min and max ids stay unset.
        IngGetPhotosUseCase.Parameters parameters = new IngGetPhotosUseCase.Parameters.Builder()
                .setCount(10000)
                .build();
        IngGetPhotosUseCase useCase = new IngGetPhotosUseCase(
                mThreadExecutor, mPostExecuteScheduler);
        useCase.setPostExecuteCallback(callback);
        useCase.setParameters(parameters);

        // Subscriptions pile up in the inherited list across calls, and unsubscribe walks every
        // entry.
        mSubscriptions.add(useCase.execute());
    }

    @Override
    public void unsubscribe() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
    }
}
