/*
 * Stands in for the Play services fused location client in Robolectric runs by forwarding each
 * call to the device's LocationManager. Each call picks the best enabled provider for an empty
 * Criteria; when none is enabled, the last location is null and no updates are registered. Update
 * requests wrap the callback in a LocationListener kept per callback, so a later removal can
 * unregister that same listener. Each shadowed call answers an already completed task.
 */
package ru.lorrevio.client;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The location part of the device's Play services (PlayServicesPresent, src/test/resources/robolectric.properties):
 *  the fused location client answers from the device's own LocationManager, with the last known position and the
 *  updates of its best enabled provider. */
@Implements(FusedLocationProviderClient.class)
public class PlayServicesLocation {
    /**
     * Maps each callback to the listener registered for it; removal unregisters exactly that
     * object.
     */
    private final Map<LocationCallback, LocationListener> listeners = new ConcurrentHashMap<>();

    @Implementation
    protected Task<Location> getLastLocation() {
        String provider = bestProvider();
        return Tasks.forResult(provider == null ? null : device().getLastKnownLocation(provider));
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider = bestProvider();
        if (provider != null) {
            // Each position the manager delivers reaches the callback as a one-element
            // LocationResult.
            LocationListener listener = location -> callback.onLocationResult(
                    LocationResult.create(Collections.singletonList(location)));
            listeners.put(callback, listener);
            // The request's fastest interval serves as the minimum time and its smallest
            // displacement as the minimum distance.
            device().requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                    listener, looper);
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        // Null for a callback that was never registered, for example because no provider was
        // enabled, and then nothing is unregistered.
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            device().removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> flushLocations() {
        return Tasks.forResult(null);
    }

    private static LocationManager device() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String bestProvider() {
        // With enabledOnly true, only enabled providers count, so this is null when none is
        // enabled.
        return device().getBestProvider(new Criteria(), true);
    }
}
