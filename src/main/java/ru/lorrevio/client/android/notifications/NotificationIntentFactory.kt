/*
 * Turns push-message extras and photo-upload events into intents that open the matching screen
 * when a notification is tapped. buildNotificationIntent picks a route from the
 * "navigate_to_screen" extra when it is present, and otherwise from the subscription type read
 * from "type". It then copies the push tracking extras onto the result. Most screen builders first
 * ask activityManager whether the target activity is already active and return null if so, so no
 * intent is produced for a screen the user is already on. Apart from the campaign splash route,
 * targets are nested inside a splash proxy by wrapIntoProxyIntent, and the photo-upload variants
 * further wrap that proxy into a PendingIntent built by TaskStackBuilder.
 */
package ru.lorrevio.client.android.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.TaskStackBuilder
import android.text.TextUtils

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.R
import ru.lorrevio.client.android.MambaActivityManager
import ru.lorrevio.client.gcm.GcmManager
import ru.lorrevio.client.gcm.SubscriptionType
import ru.lorrevio.client.model.push.PushNavigation
import ru.lorrevio.client.model.push.PushNavigationType
import ru.lorrevio.client.service.SocialPhotosStatusNotificationCallee
import ru.lorrevio.client.ui.activity.NotificationsFeedActivity
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.util.MambaNavigationUtils
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway
import ru.lorrevio.client.v2.view.contacts.ContactsActivity
import ru.lorrevio.client.v2.view.home.HomeActivity
import ru.lorrevio.client.v2.view.profile.ProfileActivityStub
import ru.lorrevio.client.v2.view.stream.view.ViewStreamActivity
import ru.lorrevio.client.v2.view.vivacity.VivacityActivity

/**
 * Фабрика для создания pending intent для уведомлений
 *
 * @param activityManager для проверки активности возможных пунктов назначения.
 */
@Singleton
class NotificationIntentFactory @Inject constructor(
    val activityManager: MambaActivityManager,
    val accountGateway: IAccountGateway,
    val context: Context
) {

    companion object {
        /**
         * Log tag for the navigate_to_screen parse warning and the userId parse error.
         */
        private const val TAG = "NotificationIntentFactory"
    }

    /**
     * Получение интента для перехода на экран "Поиск"
     *
     * @param context - контекст приложения
     */
    fun createReminderSearchIntent(context: Context): Intent? {
        // Returns null while HomeActivity is active, so a reminder arriving while the home screen
        // is open has no tap target.
        if (activityManager.isActivityActive(HomeActivity::class.java.name)) {
            return null
        }
        // Uses the same search intent as buildSearchIntent, but with the second flag true instead
        // of false, and it is marked as a first-level screen.
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getSearchIntentForNotification(context, true, true),
            true
        )
    }

    /**
     * The navigate_to_screen extra takes priority whenever the key exists, even if it resolves to
     * null, and the subscription route is then not tried as a fallback.
     */
    fun buildNotificationIntent(context: Context, extra: Bundle): Intent? {
        var intent: Intent?

        if (extra.containsKey("navigate_to_screen")) {
            intent = buildNavigateToScreenIntent(context, extra)
        } else {
            // The "type" string is mapped to a SubscriptionType by GcmManager, and any type
            // without a branch in buildSubscriptionIntent yields null.
            val subscriptionType = getSubscriptionType(extra)
            intent = buildSubscriptionIntent(context, extra, subscriptionType)
        }

        // Push extras are copied only when a route was found, and a null result is returned
        // unchanged.
        if (intent != null) {
            intent = putPushExtras(intent, extra)
        }

        return intent
    }

    /**
     * Only USER_PHOTOS gets an edit-profile PendingIntent; every other callee value gets null.
     */
    fun createSocialPhotoUploadIntent(notificationCallee: SocialPhotosStatusNotificationCallee): PendingIntent? {
        return when (notificationCallee) {
            SocialPhotosStatusNotificationCallee.USER_PHOTOS ->
                createEditProfilePendingIntent()
            else -> null
        }

    }

    fun createPhotoUploadIntent(recipientId: Int): PendingIntent? {
        // A recipientId of -1 sends the tap to profile editing for the current account, while any
        // other value, including 0 or other negatives, opens the chat with that id.
        return if (recipientId != -1) createChatPendingIntent(recipientId) else createEditProfilePendingIntent()
    }

    private fun createEditProfilePendingIntent(): PendingIntent? {
        // The edit-profile target is built with the injected context and the account id from
        // accountGateway, not with a caller's context.
        val currentId = accountGateway.userId
        val intent = MambaNavigationUtils.getEditProfileIntent(
            context,
            currentId
        )
        val proxyIntent = wrapIntoProxyIntent(context, intent, false)
        val stackBuilder = TaskStackBuilder.create(context)
        // addParentStack adds any parent chain declared for the proxy's component, so Back from
        // the opened screen walks that chain.
        stackBuilder.addParentStack(proxyIntent.component)
        stackBuilder.addNextIntent(proxyIntent)
        // The request code is the millisecond clock truncated to Int (its low 32 bits, possibly
        // negative), so calls in different milliseconds get different codes; FLAG_UPDATE_CURRENT
        // only acts when codes collide, and then it updates the extras of the existing
        // PendingIntent.
        return stackBuilder.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun createChatPendingIntent(recipientId: Int): PendingIntent? {
        // Same construction as createEditProfilePendingIntent, but for a chat; the third argument
        // here is 4, while buildChatIntent passes 2.
        val intent = MambaNavigationUtils.getChatIntent(
            context,
            recipientId,
            4
        )
        val proxyIntent = wrapIntoProxyIntent(context, intent, false)
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(proxyIntent.component)
        stackBuilder.addNextIntent(proxyIntent)
        return stackBuilder.getPendingIntent(System.currentTimeMillis().toInt(), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun buildNavigateToScreenIntent(context: Context, extras: Bundle): Intent? {
        // A missing key gives the empty default, which the check below turns into null.
        val navigationStr = extras.getString("navigate_to_screen", "")

        if (TextUtils.isEmpty(navigationStr)) {
            return null
        }

        // Each branch reads its type, anketaId or streamId from this object.
        val pushNavigation = PushNavigation(navigationStr)

        when (pushNavigation.pushNavigationType) {
            // NAVIGATION_INDEFINITE has no target and falls through to the warning and null below.
            PushNavigationType.NAVIGATION_INDEFINITE -> {
            }
            PushNavigationType.NAVIGATION_SEARCH -> return buildSearchIntent(context)
            PushNavigationType.NAVIGATION_ANKETA -> {
                val anketaId = pushNavigation.anketaId

                // Example: anketaId 123 opens that user's profile in the blue style, while 0 or
                // any negative value opens the violet profile, built with user id 0.
                if (anketaId > 0) {
                    return buildAlienProfileIntent(context, anketaId)
                } else {
                    return buildVioletProfileIntent(context)
                }
            }
            PushNavigationType.NAVIGATION_SYSTEM_MESSAGES -> return buildNotificationsIntent(context)
            PushNavigationType.NAVIGATION_ENCOUNTERS -> return buildEncountersIntent(context)
            PushNavigationType.NAVIGATION_VISITORS -> return buildVivacityIntent(context)
            PushNavigationType.NAVIGATION_CONTACTS -> return buildContactsIntent(context)
            PushNavigationType.NAVIGATION_CHAT -> {
                // The chat route reuses anketaId as the user id and, unlike most routes, does not
                // check whether a chat is already open.
                val userId = pushNavigation.anketaId
                return buildChatIntent(context, userId)
            }
            PushNavigationType.NAVIGATION_STREAM -> {
                val streamId = pushNavigation.streamId
                return buildViewStreamIntent(context, streamId)
            }
        }

        // Reached for NAVIGATION_INDEFINITE and for any type without a branch above.
        LogHelper.w(TAG, "Error during navigate_to_screen block parsing")

        return null
    }

    /**
     * Создаёт интент для перехода по типу полученной подписки.
     *
     * @param context - контекст приложения
     * @param extras - bundle с данными (расширеные данные) по [Intent]
     * @param subscriptionType - тип полученной подписки
     * @return интент для перехода
     */
    private fun buildSubscriptionIntent(
        context: Context,
        extras: Bundle,
        subscriptionType: SubscriptionType
    ): Intent? {
        when (subscriptionType) {
            // Messages, winks and gifts share one route that opens either a chat or the contacts
            // list, depending on the userId extra.
            SubscriptionType.SUBSCRIPTION_MESSAGES -> return buildIntentFromUserId(
                context,
                extras
            )
            SubscriptionType.SUBSCRIPTION_WINKS -> return buildIntentFromUserId(context, extras)
            SubscriptionType.SUBSCRIPTION_GIFTS -> return buildIntentFromUserId(context, extras)
            SubscriptionType.SUBSCRIPTION_VISITORS -> return buildVivacityIntent(context)
            // Campaign pushes get the bare splash intent with no proxy wrapping and no
            // active-screen check, so this route never returns null.
            SubscriptionType.SUBSCRIPTION_CAMPAIGN -> return buildSplashIntent(context)
            SubscriptionType.SUBSCRIPTION_NOTIFICATIONS -> return buildNotificationsIntent(context)
            SubscriptionType.SUBSCRIPTION_CONTACT_LIMIT_RESTORED -> return buildNotificationsIntent(context)
            else -> {
            }
        }

        // Any other subscription type has no route.
        return null
    }

    private fun buildIntentFromUserId(context: Context, extras: Bundle): Intent? {
        var id: Int

        id = try {
            // Integer.parseInt throws NumberFormatException for an absent (null) or non-numeric
            // userId, and that case is logged and treated as 0.
            Integer.parseInt(extras.getString("userId"))
        } catch (e: NumberFormatException) {
            LogHelper.e(TAG, e)
            0
        }

        // Example: userId "abc", "0" or an absent value opens contacts, or gives null if
        // ContactsActivity is active; "57" opens the chat with user 57, and so does "-3".
        if (id == 0) {
            return buildContactsIntent(context)
        }


        return buildChatIntent(context, id)
    }

    /**
     * Создать интент для перехода на экран "Кто смотрел мою анкету"
     *
     * @param context контекст приложения.
     */
    private fun buildVivacityIntent(context: Context): Intent? {
        // Returns null while VivacityActivity is active, and the target is not marked as
        // first-level.
        if (activityManager.isActivityActive(VivacityActivity::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getVivacityIntentForNotification(context),
            false
        )
    }

    /**
     * Создать интент для перехода на экран "Знакомства"
     *
     * @param context контекст приложения.
     */
    private fun buildEncountersIntent(context: Context): Intent? {
        // Encounters is checked against HomeActivity, the same activity as search, so both routes
        // are suppressed while home is open.
        if (activityManager.isActivityActive(HomeActivity::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getEncountersIntent(context),
            true
        )
    }

    /**
     * Создать интент для перехода на экран "Уведомления"
     *
     * @param context контекст приложения.
     */
    private fun buildNotificationsIntent(context: Context): Intent? {
        // Shared by the system-messages navigation and the notifications and contact-limit
        // subscriptions, so all three are suppressed while the feed is open.
        if (activityManager.isActivityActive(NotificationsFeedActivity::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getNotificationsIntent(context),
            false
        )
    }

    /**
     * Создать интент для перехода на экран "Поиск"
     *
     * @param context контекст приложения.
     */
    private fun buildSearchIntent(context: Context): Intent? {
        // Same HomeActivity check as createReminderSearchIntent; only the second search flag
        // differs (false here).
        if (activityManager.isActivityActive(HomeActivity::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getSearchIntentForNotification(context, true, false),
            true
        )
    }

    /**
     * Создать интент для перехода на экран "Заставка"
     *
     * @param context контекст приложения.
     */
    private fun buildSplashIntent(context: Context): Intent {
        // Also used by wrapIntoProxyIntent as the outer intent, so every wrapped notification
        // launches this splash intent.
        return MambaNavigationUtils.getSplashIntent(context)
    }

    /**
     * Создать интент для перехода на экран "Контакты"
     *
     * @param context контекст приложения.
     */
    private fun buildContactsIntent(context: Context): Intent? {
        // Returns null while ContactsActivity is active, and the contacts list is marked as
        // first-level.
        if (activityManager.isActivityActive(ContactsActivity::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getContactsIntentForNotification(context),
            true
        )
    }

    /**
     * Создать интент для перехода в чат с пользователем
     *
     * @param context контекст приложения.
     * @param userId id пользователя, с которым открыть переписку.
     */
    private fun buildChatIntent(context: Context, userId: Int): Intent {
        // Has no active-activity check, so a chat intent is built even while a chat screen is
        // open.
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getChatIntent(
                context,
                userId,
                2
            ),
            false
        )
    }

    /**
     * Создать интент для перехода на анкету пользователя
     *
     * @param context контекст приложения.
     * @param userId id пользователя.
     */
    private fun buildAlienProfileIntent(context: Context, userId: Int): Intent? {
        // Both profile routes check ProfileActivityStub, so any open profile suppresses either of
        // them, whichever user it shows.
        if (activityManager.isActivityActive(ProfileActivityStub::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getAlienProfileIntent(
                context,
                R.style.Mamba_Profile_Blue,
                userId,
                0
            ),
            false
        )
    }

    /**
     * Создать интент для перехода на фиолетовую анкету
     *
     * @param context контекст приложения.
     */
    private fun buildVioletProfileIntent(context: Context): Intent? {
        if (activityManager.isActivityActive(ProfileActivityStub::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getAlienProfileIntent(
                context,
                R.style.Mamba_Profile_Violet,
                0,
                0
            ),
            false
        )
    }

    /**
     * Создать интент для перехода на запись стрима
     *
     * @param context контекст приложения.
     * @param streamId ID стрима
     */
    private fun buildViewStreamIntent(context: Context, streamId: Int): Intent? {
        // Suppressed while ViewStreamActivity is active, whichever stream it is showing.
        if (activityManager.isActivityActive(ViewStreamActivity::class.java.name)) {
            return null
        }
        return wrapIntoProxyIntent(
            context,
            MambaNavigationUtils.getViewStreamIntent(context, streamId),
            false
        )
    }

    private fun putPushExtras(intent: Intent, extras: Bundle): Intent {
        // Bundle.getString returns null for absent keys, so missing values are written as null
        // extras rather than skipped.
        intent.putExtra("type", extras.getString("type"))
        intent.putExtra("recipientId", extras.getString("recipientId"))
        intent.putExtra(
            "pushStatData",
            extras.getString("pushStatData")
        )
        return intent
    }

    /**
     * Обернуть интент в прокси. Так как наприме приложение может быть закрыто
     * но запущено по нажатию на уведомление.
     *
     * @param context контекст приложения.
     * @param intent обьект [Intent] для открытия нужного окна приложения.
     * @return обьект [Intent] по которому происходит вход в приложение
     */
    private fun wrapIntoProxyIntent(
        context: Context,
        intent: Intent,
        isFirstLevelScreen: Boolean
    ): Intent {
        // The splash intent becomes the outer intent, the target is attached to it, and the proxy,
        // not the target, is returned.
        val proxyIntent = buildSplashIntent(context)
        if (isFirstLevelScreen) {
            MambaNavigationUtils.markFirstLevelScreen(intent)
        }
        MambaNavigationUtils.wrapIntentIntoProxy(intent, proxyIntent)
        return proxyIntent
    }


    private fun getSubscriptionType(extras: Bundle): SubscriptionType {
        // A missing "type" extra reaches GcmManager as null.
        return GcmManager.getSubscriptionTypeByString(extras.getString("type"))
    }
}
