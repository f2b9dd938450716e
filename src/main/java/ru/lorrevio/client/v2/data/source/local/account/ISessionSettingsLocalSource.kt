/*
 * Declares session-scoped settings for the signed-in account: realtime connection URLs, token and
 * client versions, streaming availability, feature flags, last screen and camera choices, pending
 * navigation targets, an invitation message and sync tokens. Most values come as plain get and set
 * pairs. A few one-shot flags have only a marking setter, and several nullable values also have
 * their own clear method.
 */
package ru.lorrevio.client.v2.data.source.local.account

import ru.lorrevio.client.model.SearchNavigation
import ru.lorrevio.client.v2.view.profile.NavigationEssence

/**
 * Time limited account params
 */

interface ISessionSettingsLocalSource {
    /**
     * The comet endpoints are kept as two separate URLs, one for HTTP and one for WebSocket.
     */
    fun setCometHttpUrl(url: String)
    fun getCometHttpUrl(): String
    fun setCometWsUrl(url: String)
    fun getCometWsUrl(): String
    fun setToken(value: String)
    fun getToken(): String
    fun setLanguage(value: String)
    fun getLanguage(): String
    fun setAppVersion(value: Int)
    fun getAppVersion(): Int
    fun setOsVersion(value: String)
    fun getOsVersion(): String

    fun setTokenRegistered(value: Boolean)
    fun getTokenRegistered(): Boolean

    fun setStreamStarted(isStarted: Boolean)
    fun isStreamStarted(): Boolean
    fun setStreamsAvailable(isAvailable: Boolean)
    fun isStreamsAvailable(): Boolean
    fun setStreamsTvAvailable(isAvailable: Boolean)
    fun isStreamsTvAvailable(): Boolean
    fun setStreamingLastTime(lastStreamingTime: Long)
    fun getStreamingLastTime(): Long

    /**
     * Horoscope availability is a nullable Boolean both when set and when read, so callers must
     * handle null as a third state besides true and false.
     */
    fun setHoroscopeAvailability(isAvailable: Boolean?)

    fun setTnsUniqueId(id: String)
    fun getTnsUniqueId(): String?

    fun setLastNotificationTime(time: Long)
    fun getLastNotificationTime(): Long
    fun getLastHomePage(): Int
    fun setLastHomePage(pageIndex: Int)
    fun setChatEmotionsType(type: Int)
    fun getChatEmotionsType(): Int

    fun setLastCameraId(cameraId: String)
    fun getLastCameraId(): String

    fun isHoroscopeAvailable(): Boolean?

    fun setNewYear2018Enabled(isEnabled: Boolean)
    fun getIsNewYear2018Enabled(): Boolean

    fun setReminderNotificationWasProcessed(processed: Boolean)
    fun isReminderNotificationProcessed(): Boolean

    fun setLastRegAuthMethodForAnalitycs(name: String)
    fun getLastRegAuthMethodForAnalitycs(): String

    fun setOpenProfileDialogShowed()
    fun isOpenProfileDialogShown(): Boolean

    /**
     * Each set, get and clear triple keeps one optional object, and the getter's nullable type
     * lets it report that nothing is stored.
     */
    fun setBlockScreenWithNavigation(essence: NavigationEssence)
    fun getBlockScreenWithNavigation(): NavigationEssence?
    fun clearBlockScreenWithNavigation()

    fun setLastSearchNavigation(searchNavigation: SearchNavigation)
    fun getLastSearchNavigation(): SearchNavigation?
    fun clearLastSearchNavigation()

    fun setInvitationMessage(message: String)
    fun getInvitationMessage(): String?
    fun clearInvitationMessage()

    /**
     * The interests token is passed already serialized to a String, so serializing and parsing it
     * is the caller's job.
     */
    fun setInterestsLastSynchronizationToken(serializedToken: String)
    fun getInterestsLastSynchronizationToken(): String?
    fun clearInterestsLastSynchronizationToken()

    fun setSwipeLeftPromptShowed()
    fun getSwipeLeftPromptShowed(): Boolean

    fun setSwipeRightPromptShowed()
    fun getSwipeRightPromptShowed(): Boolean

    fun clear()

    fun setPhotolineMessage(message: String)
    fun getPhotolineMessage(): String
}
