package ru.lorrevio.client.android.notifications

import android.app.Service
import android.support.v4.app.NotificationCompat

/**
 * Пример объектов, которыми управляет этот класс.
 *
 * @sample ru.lorrevio.client.android.notifications.PhotoUploadNotification
 */
abstract class ServiceNotification {

    /**
     * Идентификация текущее уведбомление как фоновое для сервиса.
     * Использует охранный режим [Service.startForeground].
     *
     * Использует хранимый в классе [NotificationCompat.Builder].
     *
     * @param service к которому прикрепляем уведбомление как фоновое.
     */
    fun useAsForeground(service: Service) {
        // Builds from the builder's current state under notificationId. A later notify with the
        // same id updates this foreground notification.
        service.startForeground(notificationId, notificationBuilder.build())
    }

    /**
     * Снимает пометку "фоновое" к текущему уведомлению.
     * Использует [Service.stopForeground].
     *
     * @param service от которого снимаем статус.
     */
    fun cancelForeground(service: Service) {
        // false keeps the notification visible after the service leaves the foreground, so the
        // final "done" text stays shown.
        service.stopForeground(false)
    }

    /**
     * ID-системы для данного уведомления.
     */
    abstract val notificationId: Int

    /**
     * Инкапсулирует настройку текущего уведомления.
     *
     * Желательно использовать при создании.
     */
    abstract val notificationBuilder: NotificationCompat.Builder
}
