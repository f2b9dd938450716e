/*
 * Gives the domain layer one entry point for per-session settings by forwarding to three local
 * sources: general session values, flags recording which runtime permissions were already
 * requested, and invitation data. Nearly every member is a direct pass-through, and clear() is the
 * one call that reaches all three sources together. The push-token model is handled differently.
 * loadGcmModel copies stored fields into the object from GcmModel.getInstance(), and saveGcmModel
 * persists only the registration flag and the token. saveGcmModelWithActualData first fills in the
 * version, language and OS values, stores them, and then delegates to saveGcmModel.
 */
package ru.lorrevio.client.v2.data.gateway

import android.os.Build
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.gcm.GcmModel
import ru.lorrevio.client.model.SearchNavigation
import ru.lorrevio.client.util.LocaleUtils
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.data.source.local.account.IInvitationLocalSource
import ru.lorrevio.client.v2.data.source.local.account.IPermissionPreferencesLocalSource
import ru.lorrevio.client.v2.data.source.local.account.ISessionSettingsLocalSource
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway
import ru.lorrevio.client.v2.view.profile.NavigationEssence

@Singleton
class SessionSettingsGateway @Inject constructor(
    private val sessionSettingsLocalSource: ISessionSettingsLocalSource,
    private val permissionPreferencesLocalSource: IPermissionPreferencesLocalSource,
    private val invitationLocalSource: IInvitationLocalSource
) : ISessionSettingsGateway {

    companion object {
        private val logTag = SessionSettingsGateway::class.java.simpleName
    }

    /**
     * Calls clear() on each of the three sources in turn, so permission and invitation data are
     * cleared along with session values; a local source added to this class must also be cleared
     * here to be reached by this call.
     */
    override fun clear() {
        sessionSettingsLocalSource.clear()
        permissionPreferencesLocalSource.clear()
        invitationLocalSource.clear()
    }

    override fun setLastNotificationTime(time: Long) {
        sessionSettingsLocalSource.setLastNotificationTime(time)
    }

    override fun getLastNotificationTime(): Long {
        return sessionSettingsLocalSource.getLastNotificationTime()
    }

    /**
     * Nullable: null is passed straight through from the source when it has no stored navigation.
     */
    override fun getBlockScreenWithNavigation(): NavigationEssence? {
        return sessionSettingsLocalSource.getBlockScreenWithNavigation()
    }

    override fun setBlockScreenWithNavigation(essence: NavigationEssence) {
        sessionSettingsLocalSource.setBlockScreenWithNavigation(essence)
    }

    override fun clearBlockScreenWithNavigation() {
        sessionSettingsLocalSource.clearBlockScreenWithNavigation()
    }

    override fun setOpenProfileDialogShowed() {
        sessionSettingsLocalSource.setOpenProfileDialogShowed()
    }

    override fun isOpenProfileDialogShown(): Boolean {
        return sessionSettingsLocalSource.isOpenProfileDialogShown()
    }

    override fun setNewYear2018Enabled(isEnabled: Boolean) {
        sessionSettingsLocalSource.setNewYear2018Enabled(isEnabled)
    }

    override fun getIsNewYear2018Enabled(): Boolean {
        return sessionSettingsLocalSource.getIsNewYear2018Enabled()
    }

    /**
     * Both comet URLs are read from and written to the source on every access rather than cached
     * in this singleton, so a value written through the source elsewhere is seen on the next read.
     */
    override var cometHttpUrl: String
        set(url) {
        sessionSettingsLocalSource.setCometHttpUrl(url)
    }

        get() {
        return sessionSettingsLocalSource.getCometHttpUrl()
    }

    override var cometWsUrl: String
        set(url) {
        sessionSettingsLocalSource.setCometWsUrl(url)
    }

        get() {
        return sessionSettingsLocalSource.getCometWsUrl()
    }

    override fun setSwipePromptShowed(isLike: Boolean) {
        // isLike selects the direction: true marks the right-swipe prompt and false marks the
        // left-swipe prompt. No method here unsets either flag.
        if (isLike) {
            sessionSettingsLocalSource.setSwipeRightPromptShowed()
        } else {
            sessionSettingsLocalSource.setSwipeLeftPromptShowed()
        }
    }

    override fun getSwipePromptShowed(isLike: Boolean): Boolean {
        // Uses the same mapping as setSwipePromptShowed, so setSwipePromptShowed(true) followed by
        // getSwipePromptShowed(true) reads back the right-swipe flag.
        return if (isLike) {
            sessionSettingsLocalSource.getSwipeRightPromptShowed()
        } else {
            sessionSettingsLocalSource.getSwipeLeftPromptShowed()
        }
    }

    override fun loadGcmModel(): GcmModel {
        // Fills the object returned by GcmModel.getInstance() with all five stored values and
        // returns that object, so any earlier values in its fields are overwritten.
        val instance = GcmModel.getInstance()
        instance.isTokenRegistered = sessionSettingsLocalSource.getTokenRegistered()
        instance.appVersion = sessionSettingsLocalSource.getAppVersion()
        instance.language = sessionSettingsLocalSource.getLanguage()
        instance.osVersion = sessionSettingsLocalSource.getOsVersion()
        instance.token = sessionSettingsLocalSource.getToken()
        return instance
    }

    override fun saveGcmModel(model: GcmModel) {
        LogHelper.i(logTag, "Save general gcm settings...")
        // Only the registration flag and the token are written. The model's appVersion, language
        // and osVersion are ignored here and are persisted only by saveGcmModelWithActualData.
        sessionSettingsLocalSource.setTokenRegistered(model.isTokenRegistered)
        sessionSettingsLocalSource.setToken(model.token)
    }

    override fun saveGcmModelWithActualData(model: GcmModel) {
        LogHelper.i(logTag, "Save additional gcm settings...")
        LogHelper.d(logTag, "App version: 4713")
        LogHelper.d(logTag, "App language: ${LocaleUtils.getLanguageCode()}")
        LogHelper.d(logTag, "OS version: ${Build.VERSION.RELEASE}")
        // The model is changed in place, so the caller's object ends up holding the fixed app
        // version 4713, the current language code and the device OS release.
        model.appVersion = 4713
        model.language = LocaleUtils.getLanguageCode()
        model.osVersion = Build.VERSION.RELEASE
        // Stores the three values just set on the model, then saveGcmModel adds the flag and the
        // token. After this call, all five fields read by loadGcmModel have been written.
        sessionSettingsLocalSource.setAppVersion(model.appVersion)
        sessionSettingsLocalSource.setLanguage(model.language)
        sessionSettingsLocalSource.setOsVersion(model.osVersion)
        saveGcmModel(model)
    }

    override fun getLastHomePage(): Int {
        return sessionSettingsLocalSource.getLastHomePage()
    }

    override fun setLastHomePage(pageIndex: Int) {
        sessionSettingsLocalSource.setLastHomePage(pageIndex)
    }

    /**
     * Each permission kind has its own flag in the permission source, and every setter here only
     * marks it as asked. No method in this class unmarks a flag except clear(), which clears the
     * whole permission source.
     */
    override fun setCameraPermissionsAsked() {
        permissionPreferencesLocalSource.setCameraPermissionsAsked()
    }

    override fun setMicrophonePermissionsAsked() {
        permissionPreferencesLocalSource.setMicrophonePermissionsAsked()
    }

    override fun setContactsPermissionsAsked() {
        permissionPreferencesLocalSource.setContactsPermissionsAsked()
    }

    override fun setReadCallsPermissionsAsked() {
        permissionPreferencesLocalSource.setReadCallsPermissionsAsked()
    }

    override fun setPhonePermissionsAsked() {
        permissionPreferencesLocalSource.setPhonePermissionsAsked()
    }

    override fun setStoragePermissionsAsked() {
        permissionPreferencesLocalSource.setStoragePermissionsAsked()
    }

    override fun setLocationPermissionsAsked() {
        permissionPreferencesLocalSource.setLocationPermissionsAsked()
    }

    override fun setSmsPermissionsAsked() {
        permissionPreferencesLocalSource.setSmsPermissionsAsked()
    }

    override fun setGetAccountsPermissionsAsked() {
        permissionPreferencesLocalSource.setGetAccountsPermissionsAsked()
    }

    /**
     * Reads the flag written by the matching set...PermissionsAsked method. Kinds are independent;
     * for example, marking camera leaves the microphone flag unchanged.
     */
    override fun isCameraPermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isCameraPermissionsAsked()
    }

    override fun isMicrophonePermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isMicrophonePermissionsAsked()
    }

    override fun isContactsPermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isContactsPermissionsAsked()
    }

    override fun isReadCallsPermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isReadCallsPermissionsAsked()
    }

    override fun isPhonePermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isPhonePermissionsAsked()
    }

    override fun isStoragePermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isStoragePermissionsAsked()
    }

    override fun isLocationPermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isLocationPermissionsAsked()
    }

    override fun isSmsPermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isSmsPermissionsAsked()
    }

    override fun isGetAccountsPermissionsAsked(): Boolean {
        return permissionPreferencesLocalSource.isGetAccountsPermissionsAsked()
    }

    override fun setStreamStarted(isStarted: Boolean) {
        sessionSettingsLocalSource.setStreamStarted(isStarted)
    }

    override fun isStreamStarted(): Boolean {
        return sessionSettingsLocalSource.isStreamStarted()
    }

    override fun setStreamingLastTime(lastStreamingTime: Long) {
        sessionSettingsLocalSource.setStreamingLastTime(lastStreamingTime)
    }

    override fun getStreamingLastTime(): Long {
        return sessionSettingsLocalSource.getStreamingLastTime()
    }

    override fun setLastCameraId(cameraId: String) {
        sessionSettingsLocalSource.setLastCameraId(cameraId)
    }

    override fun getLastCameraId(): String {
        return sessionSettingsLocalSource.getLastCameraId()
    }

    /**
     * Read and written through the source on every access, like the other stream settings, so no
     * copy is kept in this class.
     */
    override var isStreamsAvailable: Boolean
        get() {
        return sessionSettingsLocalSource.isStreamsAvailable()
    }

        set(isAvailable) {
        sessionSettingsLocalSource.setStreamsAvailable(isAvailable)
    }

    override var isStreamsTvAvailable: Boolean
        get() {
        return sessionSettingsLocalSource.isStreamsTvAvailable()
    }

        set(isAvailable) {
        sessionSettingsLocalSource.setStreamsTvAvailable(isAvailable)
    }

    /**
     * Nullable: the source's null is returned as is, with no default substituted here.
     */
    override fun getTnsUniqueId(): String? {
        return sessionSettingsLocalSource.getTnsUniqueId()
    }

    override fun setTnsUniqueId(id: String) {
        sessionSettingsLocalSource.setTnsUniqueId(id)
    }

    /**
     * The token arrives already serialized; this class neither parses nor checks it before
     * storing.
     */
    override fun setInterestsLastSynchronizationToken(serializedToken: String) {
        sessionSettingsLocalSource.setInterestsLastSynchronizationToken(serializedToken)
    }

    override fun getInterestsLastSynchronizationToken(): String? {
        return sessionSettingsLocalSource.getInterestsLastSynchronizationToken()
    }

    override fun clearInterestsLastSynchronizationToken() {
        sessionSettingsLocalSource.clearInterestsLastSynchronizationToken()
    }

    override fun setChatEmotionsType(type: Int) {
        sessionSettingsLocalSource.setChatEmotionsType(type)
    }

    override fun getChatEmotionsType(): Int {
        return sessionSettingsLocalSource.getChatEmotionsType()
    }

    override fun setReminderNotificationWasProcessed(processed: Boolean) {
        sessionSettingsLocalSource.setReminderNotificationWasProcessed(processed)
    }

    override fun isReminderNotificationProcessed(): Boolean {
        return sessionSettingsLocalSource.isReminderNotificationProcessed()
    }

    /**
     * The nullable Boolean passes through in both directions, so callers get three states: true,
     * false and null.
     */
    override fun isHoroscopeAvailable(): Boolean? {
        return sessionSettingsLocalSource.isHoroscopeAvailable()
    }

    override fun setHoroscopeAvailability(isAvailable: Boolean?) {
        sessionSettingsLocalSource.setHoroscopeAvailability(isAvailable)
    }

    /**
     * The invitation message is kept in the session source, unlike the link id, inviter id and
     * coins below, which live in invitationLocalSource.
     */
    override fun setInvitationMessage(message: String) {
        sessionSettingsLocalSource.setInvitationMessage(message)
    }

    override fun getInvitationMessage(): String? {
        return sessionSettingsLocalSource.getInvitationMessage()
    }

    override fun clearInvitationMessage() {
        sessionSettingsLocalSource.clearInvitationMessage()
    }

    override fun setLastRegAuthMethodForAnalitycs(name: String) {
        sessionSettingsLocalSource.setLastRegAuthMethodForAnalitycs(name)
    }

    override fun getLastRegAuthMethodForAnalitycs(): String {
        return sessionSettingsLocalSource.getLastRegAuthMethodForAnalitycs()
    }

    override fun getInstallLinkId(): String {
        return invitationLocalSource.installLinkId
    }

    override fun setInstallLinkId(linkId: String) {
        invitationLocalSource.installLinkId = linkId
    }

    override fun getInviterId(): String {
        return invitationLocalSource.inviterId
    }

    override fun setInviterId(inviterId: String) {
        invitationLocalSource.inviterId = inviterId
    }

    override fun clearInviterId() {
        invitationLocalSource.clearInviterId()
    }

    override fun getInvitationCoins(): Int {
        return invitationLocalSource.invitationCoins
    }

    override fun setInvitationCoins(coins: Int) {
        invitationLocalSource.invitationCoins = coins
    }

    override fun getPhotolineMessage(): String {
        return sessionSettingsLocalSource.getPhotolineMessage()
    }

    /**
     * Writes through setPhotolineMessage, the same stored value that getPhotolineMessage reads.
     */
    override fun setPhotoLineMessage(message: String) {
        sessionSettingsLocalSource.setPhotolineMessage(message)
    }

    /**
     * saveLastSearchNavigation, getLastSearchNavigation and clearLastSearchNavigation all use one
     * stored value, and the getter passes through the source's null when none is stored.
     */
    override fun saveLastSearchNavigation(navigation: SearchNavigation) {
        sessionSettingsLocalSource.setLastSearchNavigation(navigation)
    }

    override fun getLastSearchNavigation(): SearchNavigation? {
        return sessionSettingsLocalSource.getLastSearchNavigation()
    }

    override fun clearLastSearchNavigation() {
        sessionSettingsLocalSource.clearLastSearchNavigation()
    }
}
