/*
 * Declares the contract for values kept per session. These include flags recording which runtime
 * permissions were already requested and which prompts or dialogs were shown, streaming state,
 * notification timing, invitation and install data, comet connection URLs and the push model. Most
 * values come as get/set pairs. Several of them, such as block-screen navigation, search
 * navigation, the interests token and the invitation message, add a clear method and a nullable
 * getter. A whole-store clear is also declared.
 */
package ru.lorrevio.client.v2.domain.gateway

import ru.lorrevio.client.gcm.GcmModel
import ru.lorrevio.client.model.SearchNavigation
import ru.lorrevio.client.v2.view.profile.NavigationEssence

/**
 * Silences the static-analysis rule named TooManyFunctions, which the number of members in this
 * interface would otherwise trigger.
 */
@Suppress("TooManyFunctions")
interface ISessionSettingsGateway {

    fun clear()
    fun isReminderNotificationProcessed(): Boolean
    fun setReminderNotificationWasProcessed(processed: Boolean)
    fun setLastNotificationTime(time: Long)
    fun getLastNotificationTime(): Long
    /**
     * The isLike argument selects which prompt flag is read. Callers pass the same value to
     * setSwipePromptShowed to mark that same prompt.
     */
    fun getSwipePromptShowed(isLike: Boolean): Boolean
    fun getIsNewYear2018Enabled(): Boolean
    fun setNewYear2018Enabled(isEnabled: Boolean)
    fun setSwipePromptShowed(isLike: Boolean)
    fun setBlockScreenWithNavigation(essence: NavigationEssence)
    fun getBlockScreenWithNavigation(): NavigationEssence?
    fun clearBlockScreenWithNavigation()
    fun setStreamingLastTime(lastStreamingTime: Long)
    fun getStreamingLastTime(): Long
    fun setLastCameraId(cameraId: String)
    fun getLastCameraId(): String
    fun setStreamStarted(isStarted: Boolean)
    fun isStreamStarted(): Boolean
    var isStreamsAvailable: Boolean
    var isStreamsTvAvailable: Boolean
    /**
     * Each setXPermissionsAsked method takes no argument. Through this interface a permission flag
     * can therefore only be marked individually, never set back to false.
     */
    fun setLocationPermissionsAsked()
    fun isLocationPermissionsAsked(): Boolean
    fun setMicrophonePermissionsAsked()
    fun isMicrophonePermissionsAsked(): Boolean
    fun setCameraPermissionsAsked()
    fun isCameraPermissionsAsked(): Boolean
    fun setStoragePermissionsAsked()
    fun isStoragePermissionsAsked(): Boolean
    fun setContactsPermissionsAsked()
    fun isContactsPermissionsAsked(): Boolean
    fun setGetAccountsPermissionsAsked()
    fun isGetAccountsPermissionsAsked(): Boolean
    fun setPhonePermissionsAsked()
    fun isPhonePermissionsAsked(): Boolean
    fun setReadCallsPermissionsAsked()
    fun isReadCallsPermissionsAsked(): Boolean
    fun setSmsPermissionsAsked()
    fun isSmsPermissionsAsked(): Boolean
    fun saveLastSearchNavigation(navigation: SearchNavigation)
    fun getLastSearchNavigation(): SearchNavigation?
    fun clearLastSearchNavigation()

    fun loadGcmModel(): GcmModel
    fun saveGcmModel(model: GcmModel)

    /**
     * Declared beside saveGcmModel as a separate save path. The interface does not state how the
     * two differ, so check the implementation before choosing one.
     */
    fun saveGcmModelWithActualData(model: GcmModel)

    var cometWsUrl: String
    var cometHttpUrl: String
    fun setInterestsLastSynchronizationToken(serializedToken: String)
    /**
     * Returns the string stored by setInterestsLastSynchronizationToken in its serialized form.
     * The nullable type lets callers tell "no token" apart from a stored value.
     */
    fun getInterestsLastSynchronizationToken(): String?
    fun clearInterestsLastSynchronizationToken()
    fun getLastHomePage(): Int
    fun setLastHomePage(pageIndex: Int)
    fun isOpenProfileDialogShown(): Boolean
    fun setOpenProfileDialogShowed()

    fun setLastRegAuthMethodForAnalitycs(name: String)
    fun getLastRegAuthMethodForAnalitycs(): String
    fun getInviterId(): String
    fun setInviterId(inviterId: String)
    fun clearInviterId()
    fun setInvitationMessage(message: String)
    fun getInvitationMessage(): String?
    fun getInvitationCoins(): Int
    fun setInvitationCoins(coins: Int)
    fun clearInvitationMessage()
    fun setPhotoLineMessage(message: String)
    fun getPhotolineMessage(): String
    fun setChatEmotionsType(type: Int)
    fun getChatEmotionsType(): Int
    fun getInstallLinkId(): String
    fun setInstallLinkId(linkId: String)
    fun setTnsUniqueId(id: String)
    fun getTnsUniqueId(): String?
    fun isHoroscopeAvailable(): Boolean?
    fun setHoroscopeAvailability(isAvailable: Boolean?)
}
