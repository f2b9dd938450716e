/*
 * Shows one photo-upload notification through three stages: starting, progress and finished. The
 * builder is set up once with the upload channel, a silent profile and a tap intent. Each show
 * method then rewrites the text and progress bar on that same builder and posts it under one fixed
 * id, so each post replaces the last. The expected order is showInit, then showProgress any number
 * of times, then showDone.
 */
package ru.lorrevio.client.android.notifications

import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import ru.lorrevio.client.R
import ru.lorrevio.client.service.SocialPhotosStatusNotificationCallee

class SocialPhotoUploadNotification(
    intentFactory: NotificationIntentFactory,
    notificationBuilderFactory: NotificationBuilderFactory,
    channelsController: NotificationChannelsController,
    notificationCallee: SocialPhotosStatusNotificationCallee,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val resources: NotificationResourcesProvider
) : ServiceNotification() {

    /** ID уведомления о загрузке фото */
    override val notificationId = 100501

    /**
     * Строитель уведомления
     */
    override val notificationBuilder: NotificationCompat.Builder =
        notificationBuilderFactory.createNewBuilder(channelsController.uploadPhotoChannelId)
            .setSmallIcon(R.drawable.ic_push)
            .setSound(null)
            .setVibrate(null)
            .setDefaults(0)
            .setContentIntent(
                intentFactory.createSocialPhotoUploadIntent(notificationCallee)
            )

    fun showInit() {
        val text = resources.getString(R.string.processing_photos_init)
        applyText(text, true)
        // A max of zero with determinate mode clears the progress bar, so the starting text shows
        // without a bar.
        notificationBuilder.setProgress(0, 0, false)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }

    fun showProgress(countCompleted: Int, countTotal: Int) {
        val text = resources.getPhotoProcessingString(countCompleted, countTotal)
        applyText(text, true)
        // The max is the total and the position is the count done, so 3 of 10 fills the bar to
        // 30%.
        notificationBuilder.setProgress(countTotal, countCompleted, false)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }

    fun showDone(countFailed: Int, countTotal: Int) {
        val text = resources.getPhotoUploadedString(countFailed, countTotal)
        applyText(text, false)
        notificationBuilder.setProgress(0, 0, false)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }

    /**
     * The builder is shared across stages, so both flags are set on every call. Running stages
     * cannot be swiped away, and the final stage becomes dismissible and closes when tapped.
     */
    private fun applyText(text: String, isOngoing: Boolean) {
        notificationBuilder.apply {
            setOngoing(isOngoing)
            setAutoCancel(!isOngoing)
            setTicker(text)
            setContentTitle(text)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
    }
}
