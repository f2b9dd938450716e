/*
 * Asks NotificationChannelsController to update notification subscriptions as an activity
 * initialization step. The command ends only through the callback: success finishes it, and any
 * error reports a fixed message. The details in processErrorInfo are not passed on.
 */
package ru.lorrevio.client.v2.domain.initialization.command

import android.app.Activity

import javax.inject.Inject

import ru.lorrevio.client.android.notifications.NotificationChannelsController
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.injection.Injector

class UpdateNotificationSubscriptionsCommand(activity: Activity) : ActivityInitCommand(activity) {

    @Inject
    lateinit var notificationChannelsController: NotificationChannelsController

    init {
        // Injected in the constructor with the activity's initialization component, so the
        // controller is set before doExecute runs.
        Injector.getInitializationComponent(activity).inject(this)
    }

    override fun doExecute() {
        notificationChannelsController.updateNotificationSubscriptions(object : Callbacks.ApiSuccessCallback {
            override fun onSuccess() {
                notifyOnFinish()
            }

            override fun onError(processErrorInfo: ProcessErrorInfo?) {
                notifyOnError("Cant updateNotificationSubscriptions")
            }
        })
    }
}
