/*
 * Fetches location through the platform LocationManager for the base worker's loop.
 * prepareLocationRequest picks the best enabled fine-accuracy provider, and getLastLocation reads
 * that provider's cached fix. Each requestLocation runs a fresh RequestLocationTask that blocks up
 * to 20 seconds for one update. The chosen provider is shared state read by both getLastLocation
 * and the task, so prepareLocationRequest must run first, as doWork does.
 */
package ru.lorrevio.client.service.location

import android.annotation.SuppressLint
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import ru.lorrevio.client.v2.injection.component.ApplicationComponent

/**
 * Default locations updates fetch worker
 */
class DefaultLocationWorker : AbstractLocationWorker() {

    @Inject
    internal lateinit var locationManager: LocationManager
    private var bestKnownProvider: String? = null

    override fun injecting(component: ApplicationComponent) {
        component.inject(this)
    }

    override fun prepareLocationRequest() {
        bestKnownProvider = selectBestProvider()
    }

    /**
     * Nothing to release here: each RequestLocationTask removes its own listener when its delayed
     * stop fires.
     */
    override fun releaseLocationRequest() {
        // Do nothing
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Location? {
        if (bestKnownProvider != null) {
            return locationManager.getLastKnownLocation(bestKnownProvider!!)
        }
        return null
    }

    @Throws(InterruptedException::class)
    override fun requestLocation(): Location? {
        // A new task, with its own executor, is made for each attempt, so doWork's loop can make
        // up to three separate 20-second waits.
        return RequestLocationTask().startAndAwait(LOCATION_UPDATE_WAITING_MILLIS)
    }

    private fun selectBestProvider(): String? {
        // Pick the best enabled provider with fine accuracy
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        // With enabledOnly true, getBestProvider returns null when no enabled provider fits, and
        // getLastLocation then yields null.
        return locationManager.getBestProvider(criteria, true)
    }

    inner class RequestLocationTask : AwaitCallbackTask<Location>() {

        private var looper: Looper? = null

        private val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location?) {
                // The first fix releases the waiting worker; later fixes before the stop only
                // overwrite the stored result.
                onResult(location)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String?) {}
            override fun onProviderDisabled(provider: String?) {}
        }

        @SuppressLint("MissingPermission")
        override fun startTask() {
            Looper.prepare()
            looper = Looper.myLooper()
            locationManager.requestLocationUpdates(bestKnownProvider, UPDATE_INTERVAL_MILLIS, 0f, locationListener, Looper.myLooper())
            // Twenty seconds after start this stops updates and quits the looper, ending
            // Looper.loop and freeing the executor thread even when no fix arrives.
            Handler(looper!!).postDelayed({ stopTask() }, LOCATION_UPDATE_WAITING_MILLIS.toLong())
            Looper.loop()
        }

        override fun stopTask() {
            locationManager.removeUpdates(locationListener)
            looper?.quit()
        }
    }

    companion object {

        const val NAME_PERIODIC: String = "ru.lorrevio.client.service.location.DefaultLocationWorker.NAME_PERIODIC"
        const val NAME_SINGLE: String = "ru.lorrevio.client.service.location.DefaultLocationWorker.NAME_SINGLE"

        @JvmStatic
        fun createPeriodicWorkRequest(): PeriodicWorkRequest {
            // Repeats every WORK_INTERVAL, which is 15 × 60 × 1000 = 900000 ms.
            return PeriodicWorkRequest.Builder(DefaultLocationWorker::class.java, WORK_INTERVAL, TimeUnit.MILLISECONDS).build()
        }

        @JvmStatic
        fun createSingleWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(DefaultLocationWorker::class.java).build()
        }
    }

}
