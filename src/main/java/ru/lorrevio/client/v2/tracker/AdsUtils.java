/*
 * Looks up device identifiers for tracking: the Google Play advertising ID, either directly or on
 * a worker thread, and the Settings.Secure ANDROID_ID. getAdsIdThread wraps getAdsId, so both
 * paths turn Play services failures into a logged null.
 */
package ru.lorrevio.client.v2.tracker;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ru.lorrevio.client.util.LogHelper;

public class AdsUtils {
    private static final String logTag = "AdsUtils";

    @Nullable
    public static String getAdsId(Context context) {
        // Stays null when any of the three caught exceptions is thrown, so the method returns null
        // instead of failing; other exceptions from the call are not caught here.
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            // Unrecoverable error connecting to Google Play services (e.g.,
            // the old version of the service doesn't support getting AdvertisingId).
            LogHelper.e(logTag, "Unrecoverable error connecting to Google Play services (e.g. the old version of the service doesn't support getting AdvertisingId).");
        } catch (GooglePlayServicesRepairableException e) {
            LogHelper.e(logTag, "Encountered a recoverable error connecting to Google Play services.");
        } catch (GooglePlayServicesNotAvailableException e) {
            LogHelper.e(logTag, "Google Play services is not available entirely.");
        }
        if(adInfo != null) {
            return adInfo.getId();
        } else {
            return null;
        }
    }

    @Nullable
    public static String getAdsIdThread(final Context context) {
        final Callable<String> task = new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fetchAdsId();
            }

            public String fetchAdsId() throws Exception {
                return AdsUtils.getAdsId(context);
            }
        };
        // Runs the lookup on a new single-thread executor, but get() below still blocks the caller
        // until the lookup finishes.
        final Future<String> adInfo = Executors.newSingleThreadExecutor().submit(task);
        try {
            return adInfo.get();
        } catch (ExecutionException e) {
            LogHelper.e(logTag, e.getMessage());
        } catch (InterruptedException e) {
            Thread.interrupted();
            LogHelper.e(logTag, e.getMessage());
        }
        return null;
    }

    /**
     * Reads ANDROID_ID through the given resolver, with no failure handling of its own.
     */
    public static String getAndroidId(@NonNull ContentResolver cr) {
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }
}
