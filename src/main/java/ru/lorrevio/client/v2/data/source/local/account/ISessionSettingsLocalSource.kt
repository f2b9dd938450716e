package ru.lorrevio.client.v2.data.source.local.account

import ru.lorrevio.client.model.SearchNavigation
import ru.lorrevio.client.v2.view.profile.NavigationEssence

/**
 * Time limited account params
 */

interface ISessionSettingsLocalSource {
    var cometHttpUrl: String
    var cometWsUrl: String
    var token: String
    var language: String
    var appVersion: Int
    var osVersion: String

    var tokenRegistered: Boolean

    var isStreamStarted: Boolean
    var isStreamsAvailable: Boolean
    var isStreamsTvAvailable: Boolean
    var streamingLastTime: Long

    /**
     * Null is allowed, so availability can be left unknown.
     */
    fun setHoroscopeAvailability(isAvailable: Boolean?)

    fun setTnsUniqueId(id: String)
    fun getTnsUniqueId(): String?

    var lastNotificationTime: Long
    var lastHomePage: Int
    var chatEmotionsType: Int

    var lastCameraId: String

    /**
     * Null when availability is unknown.
     */
    val isHoroscopeAvailable: Boolean?

    fun setNewYear2018Enabled(isEnabled: Boolean)
    fun getIsNewYear2018Enabled(): Boolean

    fun setReminderNotificationWasProcessed(processed: Boolean)
    val isReminderNotificationProcessed: Boolean

    var lastRegAuthMethodForAnalitycs: String

    fun setOpenProfileDialogShowed()
    val isOpenProfileDialogShown: Boolean

    fun setBlockScreenWithNavigation(essence: NavigationEssence)
    /**
     * Null when no essence is saved or after clearBlockScreenWithNavigation.
     */
    fun getBlockScreenWithNavigation(): NavigationEssence?
    fun clearBlockScreenWithNavigation()

    fun setLastSearchNavigation(searchNavigation: SearchNavigation)
    /**
     * Null when nothing is saved or after clearLastSearchNavigation.
     */
    fun getLastSearchNavigation(): SearchNavigation?
    fun clearLastSearchNavigation()

    fun setInvitationMessage(message: String)
    /**
     * Null when no message is saved or after clearInvitationMessage.
     */
    fun getInvitationMessage(): String?
    fun clearInvitationMessage()

    /**
     * The token is kept in serialized form. Callers parse it themselves.
     */
    fun setInterestsLastSynchronizationToken(serializedToken: String)
    fun getInterestsLastSynchronizationToken(): String?
    fun clearInterestsLastSynchronizationToken()

    /**
     * The swipe prompt flags can only be set here. clear is the only way they could be reset.
     */
    fun setSwipeLeftPromptShowed()
    fun getSwipeLeftPromptShowed(): Boolean

    fun setSwipeRightPromptShowed()
    fun getSwipeRightPromptShowed(): Boolean

    /**
     * Drops the time-limited session values.
     */
    fun clear()

    var photolineMessage: String
}
