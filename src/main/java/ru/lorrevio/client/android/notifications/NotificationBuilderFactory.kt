/*
 * Creates a new NotificationCompat builder on each call, bound to the injected context and the
 * caller's channel id.
 */
package ru.lorrevio.client.android.notifications

import android.content.Context
import android.support.v4.app.NotificationCompat
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationBuilderFactory
@Inject constructor(val context: Context) {

    fun createNewBuilder(channelId: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
    }
}
