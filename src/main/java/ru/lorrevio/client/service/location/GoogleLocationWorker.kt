/*
 * Fetches location through the Play Services fused provider for the base worker's loop.
 * prepareLocationRequest builds the client and a balanced-power request with 10-second intervals.
 * It also builds one RequestLocationTask that all attempts reuse. getLastLocation asks for the
 * cached fix and waits up to five seconds. releaseLocationRequest stops the task and flushes
 * batched locations. The lateinit fields are set in prepareLocationRequest, which doWork calls
 * before the other overrides here.
 */
package ru.lorrevio.client.service.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Google Play Services locations updates fetch worker
 */
class GoogleLocationWorker : AbstractLocationWorker() {

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var requestLocationTask: AwaitCallbackTask<Location>

    override fun prepareLocationRequest() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(applicationContext)
        locationRequest = LocationRequest.create()
        // Balanced power may give coarser fixes; isFirstBetterLocation in the base class still
        // weighs each one by accuracy and age.
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        locationRequest.interval = UPDATE_INTERVAL_MILLIS
        locationRequest.fastestInterval = UPDATE_INTERVAL_MILLIS
        // The task is created once, so its started flag stays set. Later requestLocation calls
        // therefore do not subscribe again; each one waits up to 20 seconds for the next callback
        // from the running subscription.
        requestLocationTask = RequestLocationTask()
    }

    override fun releaseLocationRequest() {
        // This removes the callback, quits the looper so Looper.loop returns on the executor
        // thread, and releases any waiter with null.
        requestLocationTask.stopCallbackRequest()
        fusedLocationProviderClient.flushLocations()
    }


    @Throws(InterruptedException::class)
    override fun getLastLocation(): Location? {
        return RequestLastLocationTask().startAndAwait(LAST_LOCATION_WAITING_MILLIS)
    }

    @Throws(InterruptedException::class)
    override fun requestLocation(): Location? {
        return requestLocationTask.startAndAwait(LOCATION_UPDATE_WAITING_MILLIS)
    }


    inner class RequestLocationTask : AwaitCallbackTask<Location>() {
        private var looper: Looper? = null

        private val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                writeLog("onLocationResult")
                // lastLocation is the newest fix in the delivered batch; a null result passes null
                // through.
                onResult(result?.lastLocation)
            }
        }

        @SuppressLint("MissingPermission")
        override fun startTask() {
            // Prepared so callbacks are delivered on the executor thread; loop() then blocks it
            // while updates arrive, until stopTask quits the looper.
            Looper.prepare()
            looper = Looper.myLooper()
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
            )
            Looper.loop()
        }

        override fun stopTask() {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            looper?.quit()
        }
    }

    inner class RequestLastLocationTask : AwaitCallbackTask<Location>() {

        @SuppressLint("MissingPermission")
        override fun startTask() {
            // The Task completes asynchronously, so startTask returns at once without a looper.
            // The listener reports success or failure through onResult; with no executor given,
            // Play Services runs it on the main thread.
            fusedLocationProviderClient.lastLocation.addOnCompleteListener {
                writeLog("onLastLocationResult")
                if (it.isSuccessful) {
                    onResult(it.result)
                } else {
                    onResult(null)
                }
            }
        }

        /**
         * The one-shot lookup has no subscription to remove.
         */
        override fun stopTask() {
            // Do nothing
        }
    }


    companion object {
        const val NAME_PERIODIC: String = "ru.lorrevio.client.service.location.GoogleLocationWorker.NAME_PERIODIC"
        const val NAME_SINGLE: String = "ru.lorrevio.client.service.location.GoogleLocationWorker.NAME_SINGLE"

        @JvmStatic
        fun createPeriodicWorkRequest(): PeriodicWorkRequest {
            return PeriodicWorkRequest.Builder(GoogleLocationWorker::class.java, WORK_INTERVAL, TimeUnit.MILLISECONDS).build()
        }

        @JvmStatic
        fun createSingleWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(GoogleLocationWorker::class.java).build()
        }
    }

}
