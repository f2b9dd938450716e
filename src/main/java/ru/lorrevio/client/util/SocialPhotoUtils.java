package ru.lorrevio.client.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.WeakHashMap;

import ru.lorrevio.client.v2.domain.social.SocialPhotosFetcher;

/**
 * Gives each older-UI activity its {@link SocialPhotosFetcher}, the way BaseActivity keeps its
 * own, and forwards the activity results to it, so that the social networks' sign-in screens can
 * answer.
 */
public final class SocialPhotoUtils {

    private static final String TAG = "SocialPhotoUtils";

    private static final Map<Activity, SocialPhotosFetcher> fetchers = new WeakHashMap<>();

    private SocialPhotoUtils() {
    }

    public static void onCreate(Activity activity) {
        fetchers.put(activity, new SocialPhotosFetcher(activity, android.R.id.content));
    }

    /**
     * An activity that lost its fetcher gets a new one when it comes back.
     */
    public static void onResume(Activity activity) {
        getFetcher(activity);
    }

    public static void onDestroy(Activity activity) {
        fetchers.remove(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogHelper.i(TAG, "onActivityResult: " + requestCode + ", result: " + resultCode);
        getFetcher(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    private static SocialPhotosFetcher getFetcher(Activity activity) {
        SocialPhotosFetcher fetcher = fetchers.get(activity);
        if (fetcher == null) {
            fetcher = new SocialPhotosFetcher(activity, android.R.id.content);
            fetchers.put(activity, fetcher);
        }
        return fetcher;
    }
}
