/*
 * Receives Firebase push messages and passes each non-null message's data map to WorkManager as a
 * GcmWorker job. The message is not handled inline. New tokens are only logged.
 */
package ru.lorrevio.client.service.gcm

import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.injection.Injector

class FcmMessageService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "FcmMessageService"
    }

    /**
     * Injection runs at construction, so workManager is set before any callback can use it.
     */
    init {
        Injector.getAppComponent().inject(this)
    }

    @Inject
    lateinit var workManager: WorkManager

    override fun onMessageReceived(message: RemoteMessage?) {
        LogHelper.d(TAG, "onMessageReceived data = ${message?.data}")
        super.onMessageReceived(message)
        // A null message is logged above and then dropped without queuing work.
        if (message == null) return
        val remoteData = message.data
        workManager.enqueue(
            GcmWorker.createWork(remoteData)
        )
    }

    override fun onNewToken(token: String?) {
        LogHelper.d(TAG, "onNewToken $token")
        super.onNewToken(token)
    }
}
