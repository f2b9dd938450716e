package ru.lorrevio.client.service.location

import android.location.Location
import androidx.work.Worker
import dagger.Lazy
import javax.inject.Inject
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.util.PermissionsManager
import ru.lorrevio.client.v2.controlles.profile.ProfileController
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway
import ru.lorrevio.client.v2.injection.Injector
import ru.lorrevio.client.v2.injection.component.ApplicationComponent

/**
 * Abstraction of location worker
 */
abstract class AbstractLocationWorker : Worker() {

    @Inject
    internal lateinit var profileController: Lazy<ProfileController>
    @Inject
    internal lateinit var appSettingsGateway: Lazy<IAppSettingsGateway>

    protected var bestKnownLocation: Location? = null
    protected var remoteSavedLocation: Location? = null

    private val logTag = javaClass.simpleName
    private var remainingAttempts = 3


    /**
     * Permission is checked before injection, so a run without it ends without touching the
     * injected gateways. Each attempt below can wait up to LOCATION_UPDATE_WAITING_MILLIS (20 s),
     * so three attempts can hold this worker thread for about a minute.
     */
    @Throws(InterruptedException::class)
    override fun doWork(): Result {
        // 1. Check all permissions
        val permissionsManager: PermissionsManager = PermissionsManager.get()
        if (!permissionsManager.isLocationGranted) {
            writeLog("Permissions not granted")
            // WorkManager does not retry a FAILURE result; a run without the permission ends here.
            return Result.FAILURE
        }

        // 2. Get last location
        injecting(Injector.getAppComponent())

        writeLog("prepareLocationRequest")
        // Subclasses set up their provider state here. getLastLocation and requestLocation depend
        // on it, so this must run first.
        prepareLocationRequest()

        writeLog("getLastLocation")
        val lastKnowLocation = getLastLocation()
        if (lastKnowLocation != null) {
            onLocationUpdated(lastKnowLocation)
        }

        // 3. Request location updates
        while (remainingAttempts > 0) {
            // When stopped mid-run, whatever fix was collected so far is sent instead of waiting
            // out the remaining attempts.
            if (isStopped) {
                writeLog("Worker was stopped")
                releaseLocationRequest()
                if (bestKnownLocation != null) {
                    cacheAndSendLocation(bestKnownLocation!!)
                    return Result.SUCCESS
                }
                return Result.FAILURE
            }

            writeLog("requestLocation")
            val requestedLocation = requestLocation()
            if (requestedLocation != null) {
                onLocationUpdated(requestedLocation)
            }

            // An attempt counts whether or not a fix arrived; a null result leaves
            // bestKnownLocation unchanged.
            remainingAttempts--
        }

        writeLog("releaseLocationRequest")
        releaseLocationRequest()

        // 4. Send location
        if (bestKnownLocation != null) {
            cacheAndSendLocation(bestKnownLocation!!)
            return Result.SUCCESS
        }
        // No fix after all attempts: RETRY lets WorkManager reschedule with its backoff.
        return Result.RETRY
    }


    protected open fun injecting(component: ApplicationComponent) {
        component.inject(this)
    }

    /**
     * Keeps the better of the stored and incoming fix. The stored fix is passed first, so the
     * incoming one replaces it whenever the stored one does not win.
     */
    private fun onLocationUpdated(location: Location) {
        writeLog("onLocationUpdated: $location, \noldLocation: $bestKnownLocation")
        if (bestKnownLocation == null || !isFirstBetterLocation(bestKnownLocation, location)) {
            writeLog("Set new location $location")
            bestKnownLocation = location
        }
    }

    private fun cacheAndSendLocation(location: Location) {
        writeLog("cacheAndSendLocation: $location")
        remoteSavedLocation = location

        appSettingsGateway.get().setLocation(location)
        profileController.get().updateCoordsForce(
            location.latitude,
            location.longitude)
    }

    /**
     * Determines whether one Location reading is better than another one
     * @param firstLocation  The Location that you want to evaluate
     * @param secondLocation  The Location to which you want to compare the first one
     */
    protected fun isFirstBetterLocation(firstLocation: Location?, secondLocation: Location?): Boolean {
        if (firstLocation == null || secondLocation == null) {
            // A new location is always better than no location
            return true
        }

        // Check whether the new location fix is newer or older
        val timeDelta = firstLocation.time - secondLocation.time
        // Example: first.time 300000 and second.time 100000 give timeDelta 200000, which is above
        // 120000. The first is then significantly newer and wins regardless of accuracy.
        val isSignificantlyNewer = timeDelta > TWO_MINUTES
        val isSignificantlyOlder = timeDelta < -TWO_MINUTES
        val isNewer = timeDelta > 0

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (firstLocation.accuracy - secondLocation.accuracy).toInt()
        // accuracy is an estimated radius in meters, so a larger value is worse. The delta is
        // truncated toward zero: 50.7 - 50.2 = 0.5 becomes 0, which counts as neither more nor
        // less accurate.
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        // More than 200 m worse.
        val isSignificantlyLessAccurate = accuracyDelta > 200

        // Check if the old and new location are from the same provider
        val isFromSameProvider = isSameString(firstLocation.provider, secondLocation.provider)

        // Determine location quality using a combination of timeliness and accuracy
        return when {
            // Within the two-minute window a more accurate fix wins even if it is older. A newer
            // fix wins if it is no less accurate, or if it is up to 200 m less accurate and comes
            // from the same provider.
            isMoreAccurate -> true
            isNewer && !isLessAccurate -> true
            isNewer && !isSignificantlyLessAccurate && isFromSameProvider -> true
            else -> false
        }
    }


    /** Checks whether two providers are the same */
    private fun isSameString(provider1: String?, provider2: String?): Boolean {
        // Two null providers count as the same.
        return if (provider1 == null) {
            provider2 == null
        } else provider1 == provider2
    }

    fun writeLog(message: String) {
        LogHelper.d(logTag, message)
    }

    /**
     * Methods which can be called explicitly for getting location
     */
    @Throws(InterruptedException::class)
    protected abstract fun getLastLocation(): Location?
    protected abstract fun prepareLocationRequest()
    protected abstract fun releaseLocationRequest()
    @Throws(InterruptedException::class)
    protected abstract fun requestLocation(): Location?

    companion object {
        /**
         * Default locations updates interval and it also means that worker will be called with this period
         */
        const val WORK_INTERVAL: Long = 15 * 60 * 1000 // 15 minutes

        /**
         * Maximum time to waiting for last known location
         */
        const val LAST_LOCATION_WAITING_MILLIS = 5000L

        /**
         * How often should client get location update and send it to the server (if is needed)
         */
        const val UPDATE_INTERVAL_MILLIS = 10000L

        /**
         * Maximum time to waiting for location update
         */
        const val LOCATION_UPDATE_WAITING_MILLIS = 20 * 1000L

        /** Time difference after which a location fix is considered significantly newer or older */
        private const val TWO_MINUTES = 2 * 60 * 1000L
    }
}
