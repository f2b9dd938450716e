/*
 * Reads a user's Facebook albums, album photos and tagged photos through the Graph API and hands
 * each full list to a use-case callback. Every public read goes through load, which first runs
 * authorize. A current, unexpired token that holds the photos permission is used at once;
 * otherwise a login asking for that permission is started from the held activity. Once ready,
 * execute sends one page request, parses its "data" array with Gson into the list type, and chains
 * the next page until none is left. The login result reaches the SDK only when the host activity
 * forwards it through onActivityResult, and unsubscribe cancels the page requests started so far.
 */
package ru.lorrevio.client.v2.domain.social.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.social.Endpoint;
import ru.lorrevio.client.v2.domain.social.facebook.model.album.FacebookAlbum;
import ru.lorrevio.client.v2.domain.social.facebook.model.photo.FacebookPhoto;

/**
 * Facebook Social Endpoint. Signs in with the photos permission when needed and reads albums and
 * photos through the Graph API, following every page of each answer.
 */
public class FacebookSocialEndpoint extends Endpoint {

    private static final String logTag = "FacebookSocialEndpoint";

    private static final String PERMISSION_PHOTOS = "user_photos";
    private static final String ALBUM_FIELDS = "id,name,type";
    private static final String PHOTO_FIELDS = "id,source,width,height,images";

    /**
     * Weak, so a live endpoint does not keep a finished activity in memory. Once the activity is
     * gone, authorize reports an interrupt.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Receives the login outcome once onActivityResult passes it on. The same manager serves every
     * login this endpoint starts.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    /**
     * Requests still running, cancelled by unsubscribe().
     */
    private final List<GraphRequestAsyncTask> tasks = new ArrayList<>();

    public FacebookSocialEndpoint(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Hands the sign-in result to the Facebook SDK.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogHelper.i(logTag, "onActivityResult");
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void albums(final UseCase.OnPostExecuteCallback<List<FacebookAlbum>> callback) {
        LogHelper.d(logTag, "albums");
        // The anonymous TypeToken subclass keeps the element type, so Gson can build FacebookAlbum
        // objects rather than plain maps.
        load("me/albums", ALBUM_FIELDS, new TypeToken<List<FacebookAlbum>>() {}.getType(), callback);
    }

    public void photos(String albumId, final UseCase.OnPostExecuteCallback<List<FacebookPhoto>> callback) {
        LogHelper.d(logTag, "photos of album " + albumId);
        load(albumId + "/photos", PHOTO_FIELDS, new TypeToken<List<FacebookPhoto>>() {}.getType(), callback);
    }

    /**
     * Photos the user is tagged on.
     */
    public void taggedPhotos(final UseCase.OnPostExecuteCallback<List<FacebookPhoto>> callback) {
        LogHelper.d(logTag, "tagged photos");
        load("me/photos", PHOTO_FIELDS, new TypeToken<List<FacebookPhoto>>() {}.getType(), callback);
    }

    @Override
    public void unsubscribe() {
        // Cancels every request started so far, including earlier pages that have already
        // finished, and empties the list so later reads start afresh.
        for (GraphRequestAsyncTask task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }

    private <T> void load(final String graphPath,
                          final String fields,
                          final Type listType,
                          final UseCase.OnPostExecuteCallback<List<T>> callback) {
        authorize(new EndpointReadyCallback() {
            @Override
            public void onReady() {
                // The token is read again here rather than kept from authorize, so a login that
                // has just finished is the one used.
                GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), graphPath, null);
                Bundle parameters = new Bundle();
                parameters.putString("fields", fields);
                request.setParameters(parameters);
                // A fresh list per read collects all of its pages, so two reads running at the
                // same time never share results.
                execute(request, listType, new ArrayList<T>(), callback);
            }

            @Override
            public void onInterrupt() {
                // A cancelled login, a lost activity and a login error all reach the caller as the
                // same exception.
                callback.onError(authFailure());
            }

            @Override
            public void onError() {
                callback.onError(authFailure());
            }
        });
    }

    /**
     * Runs one page and adds its "data" to the result; the next page, if any, is run the same way.
     */
    private <T> void execute(GraphRequest request,
                             final Type listType,
                             final List<T> result,
                             final UseCase.OnPostExecuteCallback<List<T>> callback) {
        request.setCallback(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // An error on any page ends the read: the pages collected so far are dropped and
                // onFinish is never called.
                if (response.getError() != null) {
                    callback.onError(response.getError().getException());
                    return;
                }
                JSONObject json = response.getJSONObject();
                // A response with no JSON body or no "data" array adds nothing, but the read still
                // moves on to the paging check.
                JSONArray data = json != null ? json.optJSONArray("data") : null;
                if (data != null) {
                    List<T> page = new Gson().fromJson(data.toString(), listType);
                    if (page != null) {
                        result.addAll(page);
                    }
                }
                // For example, a first page of 25 albums with a next link, then a page of 10
                // without one, gives a single onFinish call with 35 albums.
                GraphRequest next = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                if (next != null) {
                    execute(next, listType, result, callback);
                } else {
                    callback.onFinish(result);
                }
            }
        });
        // executeAsync returns at once; the callback set above runs when the page arrives.
        tasks.add(request.executeAsync());
    }

    private void authorize(final EndpointReadyCallback readyCallback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // All three checks must pass. A token without the photos permission, for example one from
        // a basic login, leads to a new login.
        if (token != null && !token.isExpired() && token.getPermissions().contains(PERMISSION_PHOTOS)) {
            readyCallback.onReady();
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            LogHelper.w(logTag, "Activity has already been GC'ed");
            readyCallback.onInterrupt();
            return;
        }
        // Registered before the login starts, so the result delivered through onActivityResult
        // finds this request's callback.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                readyCallback.onReady();
            }

            @Override
            public void onCancel() {
                readyCallback.onInterrupt();
            }

            @Override
            public void onError(FacebookException error) {
                LogHelper.e(logTag, "Facebook authorization error: " + error);
                readyCallback.onError();
            }
        });
        // Opens the Facebook login flow on the activity. Nothing reaches readyCallback until the
        // activity forwards its result.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(PERMISSION_PHOTOS));
    }

    private FacebookSocialEndpointException authFailure() {
        return new FacebookSocialEndpointException("Failed to authorize in Facebook !");
    }

    /**
     * Reported to the callers when the Facebook session can not be used.
     */
    public static class FacebookSocialEndpointException extends RuntimeException {

        public FacebookSocialEndpointException(String message) {
            super(message);
        }
    }
}
