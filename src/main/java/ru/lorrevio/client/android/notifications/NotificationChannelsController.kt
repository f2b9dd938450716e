/*
 * Keeps the Android notification channels on API 26 and later in step with the user's push
 * subscriptions, and keeps the subscriptions in step with what the user changed in the system
 * channel settings. updateNotificationSubscriptions fetches the settings and hands the push group
 * to updateSystemNotificationChannels. That method deletes stale channels, creates the expected
 * ones, and then writes back any subscription whose channel was switched on or off in the system.
 * The other methods create the fixed upload-photo, reminder and fallback channels, clear channels,
 * and pick a channel id for an incoming push. All channel work goes through the injected
 * NotificationManager.
 */
package ru.lorrevio.client.android.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Resources
import android.os.Build
import android.support.annotation.RequiresApi

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.R
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscriptionGroups
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController

@Singleton
class NotificationChannelsController @Inject constructor(
        resources: Resources,
        private val accountGateway: IAccountGateway,
        private val notificationManager: NotificationManager,
        private val notificationSubscriptionsController: NotificationSubscriptionsController) {

    private val tag = NotificationChannelsController::class.java.simpleName

    /*
     * Channel ids start with 4 digits:
     *      9999 - channel for not known subscription
     *      9998 - channel for reminder notifications
     *      9997 - channel for upload photos.
     *      otherwise - the subscription id, padded to 4 digits.
     */
    val uploadPhotoChannelId = "9997_mamba_upload_photo_channel"
    val reminderChannelId = "9998_mamba_reminder_channel"
    val otherChannelId = "9999_mamba_other_channel"

    /**
     * Built once from resources at construction; the fixed channels have empty descriptions and
     * keep the default enabled flag, so they are created at IMPORTANCE_DEFAULT.
     */
    private val uploadPhotoChannelInfo = ChannelInfo(
            id = uploadPhotoChannelId,
            name = resources.getString(R.string.notification_channel_upload_photo_name),
            description = "")

    private val reminderChannelInfo = ChannelInfo(
            id = reminderChannelId,
            name = resources.getString(R.string.notification_channel_reminder_name),
            description = "")

    private val otherChannelInfo = ChannelInfo(
            id = otherChannelId,
            name = resources.getString(R.string.notification_channel_other_name),
            description = "")

    /**
     * Only the upload-photo channel counts as default, so the reminder and fallback channels are
     * not kept by clearNonDefaultChannels or updateSystemNotificationChannels.
     */
    private val defaultChannels = listOf(
        uploadPhotoChannelInfo
    )

    /**
     * Returns at once below API 26, so in that case the callback is never invoked.
     */
    fun updateNotificationSubscriptions(callback: Callbacks.ApiSuccessCallback?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        log("UpdateNotificationSubscriptions")
        notificationSubscriptionsController.getNotificationSettings(createGetSubscriptionsCallback(callback))
    }

    fun initDefaultChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        log("InitDefaultChannels")
        defaultChannels.forEach {
            createNotificationChannel(it)
        }
    }

    /**
     * Kept out of defaultChannels, so each later channel update deletes this channel until it is
     * called again.
     */
    fun initReminderChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        createNotificationChannel(reminderChannelInfo)
    }

    /**
     * Compares only ids, so every channel except the upload-photo one is deleted, including the
     * reminder, the fallback and all subscription channels.
     */
    fun clearNonDefaultChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        log("ClearNonDefaultChannels")
        notificationManager.getNotificationChannels().forEach {
            val isDefaultChannel = defaultChannels.any { defaultChannelInfo ->
                it.id == defaultChannelInfo.id
            }
            if (!isDefaultChannel) {
                notificationManager.deleteNotificationChannel(it.id)
            }
        }
    }

    /**
     * The id depends on the current user id, so a channel built for another account never matches
     * and the push falls back to the shared fallback channel.
     */
    fun getChannelIdForPushBySubscriptionId(subscriptionId: Long): String {
        log("GetChannelIdForPushBySubscriptionId for subscriptionId = $subscriptionId")
        // Channels do not exist before API 26, so a fixed id is returned without touching the
        // NotificationManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return "mamba"

        val expectedChannelId = buildSubscriptionChannelId(subscriptionId)
        return notificationManager.getNotificationChannels().firstOrNull {
            it.id == expectedChannelId
        }?.id ?: run {
            // Runs on every push that has no subscription channel; re-creating an existing channel
            // is allowed, so repeated calls keep a single fallback channel.
            createNotificationChannel(otherChannelInfo)
            return otherChannelInfo.id
        }
    }

    /**
     * Deletion runs before creation so that ids which are still wanted are never removed after
     * being created; the sync runs last, so it reads the channels as they stand after this update.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun updateSystemNotificationChannels(subscriptions: List<INotificationSubscription>) {
        log("UpdateSystemNotificationChannels for ${subscriptions.size} subscriptions")

        // One channel per subscription, enabled according to its isSubscribed flag; their ids
        // follow buildSubscriptionChannelId.
        val newChannelInfos = buildChannelInfos(subscriptions)
        val newChannels = defaultChannels + newChannelInfos
        val oldChannels = notificationManager.getNotificationChannels()

        log("UpdateSystemNotificationChannels. " +
                "\nNew channels:     ${newChannels.logChannelsInfo()}" +
                "\nExisted channels: ${oldChannels.logNotificationChannels()}")

        // Remove channels if subscriptions not contains corresponds channel.
        oldChannels.forEach {
            // Any channel whose id is not in defaults plus the current subscriptions is removed,
            // such as channels of a dropped subscription or of another user id.
            val enableNotificationChannel = newChannels.any { channelInfo ->
                it.id == channelInfo.id
            }
            if (!enableNotificationChannel) {
                log("UpdateSystemNotificationChannels. Remove channel id=${it.id}")
                notificationManager.deleteNotificationChannel(it.id)
            }
        }

        // Create new notification channels for each subscription.
        newChannels.forEach {
            // On Android, creating a channel whose id already exists updates only its name and
            // description and keeps the user's importance, so the later sync can still detect
            // switches the user made.
            createNotificationChannel(it)
        }

        // Sync subscriptions statuses with system notification channels
        syncSubscriptionsWithChannels(subscriptions)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun syncSubscriptionsWithChannels(subscriptions: List<INotificationSubscription>) {
        val changedSubscriptions = mutableListOf<INotificationSubscription>()

        // With notifications turned off app-wide, every subscription is switched off and saved,
        // whatever its channel state.
        if (!notificationManager.areNotificationsEnabled()) {
            log("SyncSubscriptionsWithChannels. Notification disabled.")
            // Disable all subscriptions if all notifications turned off in the system settings.
            subscriptions.forEach {
                it.isSubscribed = false
            }
            changedSubscriptions.addAll(subscriptions)
        } else {
            log("SyncSubscriptionsWithChannels. NotificationsEnabled.")
            // Filter subscriptions where subscription.isSubscribed() != channel.isEnabled
            // and add subscription to changedSubscriptions if any channel connected to this subscription.
            val channels = notificationManager.getNotificationChannels()
            channels.forEach {
                val subscriptionsWithChangedEnabledState = subscriptions.filter { subscription ->
                    val isExpectedSubscriptionChannel = (it.id == getSubscriptionChannelId(subscription))
                    // A channel counts as enabled unless its importance is IMPORTANCE_NONE.
                    // Example: isSubscribed true and a channel at IMPORTANCE_NONE gives true !=
                    // false, so the subscription is flipped to false.
                    val isChangedChannelEnabledState = subscription.isSubscribed != (it.importance != NotificationManager.IMPORTANCE_NONE)
                    isChangedChannelEnabledState && isExpectedSubscriptionChannel
                }
                for (subscription in subscriptionsWithChangedEnabledState) {
                    // add on a mutable list returns true, so only the first mismatching
                    // subscription for this channel is flipped and recorded before the loop
                    // breaks.
                    subscription.isSubscribed = !subscription.isSubscribed
                    // Add only one subscription for one notification channel.
                    if (changedSubscriptions.add(subscription)) break
                }
            }
        }

        // Nothing is sent when every subscription already matches its channel; the save result is
        // only logged.
        if (changedSubscriptions.isNotEmpty()) {
            log("SyncSubscriptionsWithChannels. Save changed subscriptions: ${changedSubscriptions.logNotificationSubscriptions()}")
            notificationSubscriptionsController.saveNotificationSettings(changedSubscriptions, createUpdateSubscriptionsCallback())
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createGetSubscriptionsCallback(callback: Callbacks.ApiSuccessCallback?)
            : Callbacks.ObjectCallback<INotificationSubscriptionGroups> {
        return object : Callbacks.ObjectCallback<INotificationSubscriptionGroups> {
            override fun onError(error: ProcessErrorInfo?) {
                log("GetSubscriptionsCallback. OnError")
                callback?.onError(error)
            }

            /**
             * A null result is reported as an error with no details. onSuccess fires once the
             * channels are updated and the save is requested, without waiting for the save to
             * finish.
             */
            override fun onObjectReceived(obj: INotificationSubscriptionGroups?) {
                log("GetSubscriptionsCallback. OnObjectReceived")
                obj?.let {
                    updateSystemNotificationChannels(it.pushGroup)
                    callback?.onSuccess()
                } ?: callback?.onError(null)
            }
        }
    }

    /**
     * Save results are only logged and are not passed to the caller of
     * updateNotificationSubscriptions.
     */
    private fun createUpdateSubscriptionsCallback(): Callbacks.ApiCallback {
        return object : Callbacks.ApiCallback {
            override fun onError(error: ProcessErrorInfo?) {
                log("UpdateSubscriptionsCallback. OnError")
            }

            override fun onSuccess(message: String?) {
                log("UpdateSubscriptionsCallback. OnSuccess")
            }
        }
    }

    private fun log(message: String) {
        LogHelper.d(tag, message)
    }

    /**
     * A null description becomes an empty string because NotificationChannel descriptions are set
     * directly from it.
     */
    private fun buildChannelInfos(subscriptions: List<INotificationSubscription>): List<ChannelInfo> {
        return subscriptions.map {
            ChannelInfo(id = getSubscriptionChannelId(it),
                        name = it.name,
                        description = it.description ?: "",
                        enabled = it.isSubscribed)
        }
    }

    private fun getSubscriptionChannelId(subscription: INotificationSubscription): String {
        return buildSubscriptionChannelId(subscription.id)
    }

    /**
     * %04d pads to at least four digits without truncating. Example: subscription 42 and user 7
     * give "0042_mamba_subscription_7", and 12345 stays "12345…" with five digits.
     */
    private fun buildSubscriptionChannelId(subscriptionId: Long): String {
        return String.format("%04d", subscriptionId) +
                "_mamba_subscription_${accountGateway.getUserId()}"
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelInfo: ChannelInfo) {
        log("Push channel info")
        // A disabled ChannelInfo becomes a channel at IMPORTANCE_NONE, which is the state the sync
        // reads back as "off".
        val importance = if (channelInfo.enabled) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_NONE
        val channel = NotificationChannel(channelInfo.id, channelInfo.name, importance)
        channel.description = channelInfo.description
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Formats each item on its own tab-indented line between brackets, for the debug log only.
     */
    private fun List<NotificationChannel>.logNotificationChannels(): String {
        return joinToString("\n", prefix = "\n[\n", postfix = "\n]") { "\t$it" }
    }

    private fun List<ChannelInfo>.logChannelsInfo(): String {
        return joinToString("\n", prefix = "\n[\n", postfix = "\n]") { "\t$it" }
    }

    private fun List<INotificationSubscription>.logNotificationSubscriptions(): String {
        return joinToString("\n", prefix = "\n[\n", postfix = "\n]") { "\t$it" }
    }

    /**
     * Describes a channel to create; enabled maps to the initial importance in
     * createNotificationChannel.
     */
    private data class ChannelInfo(
            val id: String,
            val name: String,
            val description: String,
            val enabled: Boolean = true
    )
}
