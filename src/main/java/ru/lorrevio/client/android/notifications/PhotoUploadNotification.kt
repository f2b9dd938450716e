/*
 * Keeps one photo-upload notification whose builder is created once, with the upload channel,
 * title and a tap target fixed by recipientId at construction. showProgress and showDone change
 * the text on that shared builder and post it under the same id, so each update replaces the
 * previous one. The base class's useAsForeground builds from this same builder, so it shows
 * whatever text was last set.
 */
package ru.lorrevio.client.android.notifications

import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.text.TextUtils

import ru.lorrevio.client.R

class PhotoUploadNotification(
    intentFactory: NotificationIntentFactory,
    notificationBuilderFactory: NotificationBuilderFactory,
    channelsController: NotificationChannelsController,
    recipientId: Int,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val resources: NotificationResourcesProvider
) : ServiceNotification() {

    override val notificationId = 100502

    /**
     * setDefaults(0) turns off the default sound, vibration and lights, so repeated progress posts
     * do not alert again.
     */
    override val notificationBuilder: NotificationCompat.Builder =
        notificationBuilderFactory.createNewBuilder(channelsController.uploadPhotoChannelId)
            .setSmallIcon(R.drawable.ic_push)
            .setContentTitle(resources.getString(R.string.photo_uploading_title))
            .setDefaults(0)
            .setContentIntent(intentFactory.createPhotoUploadIntent(recipientId))

    fun showProgress(message: String, countCompleted: Int, countTotal: Int) {
        // An empty message falls back to the uploaded-of-total counter text, and the same fallback
        // applies in showDone.
        val text = if (TextUtils.isEmpty(message)) {
            resources.getPhotoUploadingString(countCompleted, countTotal)
        } else {
            message
        }
        setNotificationText(text, true)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }


    fun showDone(message: String, countFailed: Int, countTotal: Int) {
        val text = if (TextUtils.isEmpty(message)) {
            resources.getPhotoUploadedString(countFailed, countTotal)
        } else {
            message
        }
        setNotificationText(text, false)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }

    /**
     * While in progress the notification is ongoing and not auto-cancelled; when done it can be
     * dismissed and clears itself on tap. The timestamp is reset on every update.
     */
    private fun setNotificationText(text: String, withProgress: Boolean) {
        notificationBuilder
            .setOngoing(withProgress)
            .setAutoCancel(!withProgress)
            .setTicker(text)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setWhen(System.currentTimeMillis())
    }
}
