/*
 * Persists assorted session values: notification time, push token registration data, streaming
 * state, feature availability, the last home page and the last search navigation. Each value sits
 * under its own key in the store named by getPreferencesName. Most members pair a setter that puts
 * the value and applies it with a getter that has a fixed default. For those getters, a stored
 * default cannot be told apart from a missing key; only the nullable getters expose absence.
 * copyOldStorage moves a subset of keys from an older storage object through the same setters. The
 * search navigation is stored as five keys, with the offset acting as its presence marker.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp

import android.content.Context
import android.text.TextUtils

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.model.SearchNavigation
import ru.lorrevio.client.v2.data.source.local.account.ISessionSettingsLocalSource
import ru.lorrevio.client.v2.view.profile.NavigationEssence

@Singleton
class SessionSettingsSharedPreferences @Inject constructor(
    context: Context
) : BaseSharedPreferencesSource(context), ISessionSettingsLocalSource {

    /**
     * These strings are both the stored key names and the names read from the old storage in
     * copyOldStorage, so changing one orphans any existing value under it.
     */
    companion object {
        private const val LAST_NOTIFICATION_TIME = "LAST_NOTIFICATION_TIME"
        private const val BLOCK_SCREEN_WITH_NAVIGATION = "block_screen_with_navigation"
        private const val OPEN_PROFILE_DIALOG_SHOWED = "open_profile_dialog_showed"
        private const val NEW_YEAR_2018_ENABLED = "newyear2018_enabled"
        private const val COMET_HTTP_URL = "comet_http_url"
        private const val COMET_WS_URL = "comet_ws_url"
        private const val SWIPE_LEFT_PROMPT_SHOWED = "swipe_left_prompt_showed"
        private const val SWIPE_RIGHT_PROMPT_SHOWED = "swipe_right_prompt_showed"
        private const val INTERESTS_TOKEN = "interests_cached_synchronization_token"
        private const val CHAT_EMOTIONS_TYPE = "chat_emotions_type"
        private const val REMINDER_WAS_PROCESSED = "reminder_was_processed"
        private const val HOROSCOPE_AVAILABLE = "horoscope_availability"
        private const val LAST_REG_AUTH_METHOD_FOR_ANALITYCS_TYPE = "last_method_for_analitycs"
        private const val INVITATION_MESSAGE = "invitation_message"
        private const val STREAM_STARTED = "stream_started"
        private const val STREAM_STARTED_LAST_TIME = "stream_started_last_time"
        private const val LAST_CAMERA_ID = "last_camera_id"
        private const val STREAMS_AVAILABILITY = "streams_availability"
        private const val STREAMS_TV_AVAILABILITY = "streams_tv_availability"
        private const val LAST_HOME_PAGE = "last_home_page"
        private const val TNS_UNIQUE_ID_KEY = "tns_unique_id"

        private const val KEY_TOKEN = "gcm_token"

        private const val KEY_TOKEN_REGISTERED = "gcm_token_registered"
        private const val KEY_OS_VERSION = "gcm_os_version"
        private const val KEY_APP_VERSION = "gcm_registration_version"
        private const val KEY_LANGUAGE = "gcm_language"
        private const val KEY_PHOTOLINE_MESSAGE = "photoline_message"

        // Search navigation
        private const val KEY_LAST_SEARCH_NAVIGATION_CHANGED = "last_search_navigation_changed"
        /**
         * These five keys are written together by setLastSearchNavigation. Only the offset decides
         * whether getLastSearchNavigation returns anything.
         */
        private const val KEY_LAST_SEARCH_NAVIGATION_ID = "last_search_navigation_id"
        private const val KEY_LAST_SEARCH_NAVIGATION_LIMIT = "last_search_navigation_limit"
        private const val KEY_LAST_SEARCH_NAVIGATION_NAV_ACTIVE = "last_search_navigation_nav_active"
        private const val KEY_LAST_SEARCH_NAVIGATION_OFFSET = "last_search_navigation_offset"
    }

    override fun getPreferencesName() = "preferences.session"

    /**
     * Values copied with a default are always written, even when the old store lacks the key, so
     * they overwrite the current value. This covers notification time, the new-year flag, stream
     * flag and time, camera id, streams availability, emotions type, reminder flag, token,
     * language, OS version, registration flag and app version. Their defaults match the getters'
     * defaults, so a missing old key reads back as if never set. Other values are copied only when
     * present or true. The comet URLs, TV streams flag, last home page, unique id, photoline
     * message and search navigation are not copied.
     */
    override fun copyOldStorage(oldStorage: IPreferencesStorage) {
        setLastNotificationTime(oldStorage.getLong(LAST_NOTIFICATION_TIME, 0))

        // Copied as raw text only when the old store has a value, so an existing value is kept
        // otherwise.
        val blockScreenOld = oldStorage.getString(BLOCK_SCREEN_WITH_NAVIGATION, null)
        if(blockScreenOld != null)
            getPreferences().putString(BLOCK_SCREEN_WITH_NAVIGATION, blockScreenOld)

        // The "showed" flags are copied only when true, since their setters can only write true
        // anyway.
        if (oldStorage.getBoolean(OPEN_PROFILE_DIALOG_SHOWED, false))
            setOpenProfileDialogShowed()

        setNewYear2018Enabled(oldStorage.getBoolean(NEW_YEAR_2018_ENABLED, false))

        if (oldStorage.getBoolean(SWIPE_LEFT_PROMPT_SHOWED, false))
            setSwipeLeftPromptShowed()

        if (oldStorage.getBoolean(SWIPE_RIGHT_PROMPT_SHOWED, false))
            setSwipeRightPromptShowed()

        setStreamStarted(oldStorage.getBoolean(STREAM_STARTED, false))
        // The -1 default matches getStreamingLastTime, so a missing old value reads back as -1.
        setStreamingLastTime(oldStorage.getLong(STREAM_STARTED_LAST_TIME, -1))
        val lastCameraId = oldStorage.getString(LAST_CAMERA_ID, "0")
        setLastCameraId(lastCameraId)

        setStreamsAvailable(oldStorage.getBoolean(STREAMS_AVAILABILITY, false))

        val interestsSyncToken = oldStorage.getString(INTERESTS_TOKEN, null)
        if (interestsSyncToken != null)
            setInterestsLastSynchronizationToken(interestsSyncToken)

        setChatEmotionsType(oldStorage.getInteger(CHAT_EMOTIONS_TYPE, 1))
        setReminderNotificationWasProcessed(oldStorage.getBoolean(REMINDER_WAS_PROCESSED, false))

        // Checking contains() keeps the tri-state. An absent old key stays absent, so
        // isHoroscopeAvailable still returns null instead of a stored false.
        if (oldStorage.contains(HOROSCOPE_AVAILABLE))
            setHoroscopeAvailability(oldStorage.getBoolean(HOROSCOPE_AVAILABLE, false))

        val invitationMessage = oldStorage.getString(INVITATION_MESSAGE, null)
        if (invitationMessage != null)
            setInvitationMessage(invitationMessage)

        val lastMethodForAnalitycs = oldStorage.getString(LAST_REG_AUTH_METHOD_FOR_ANALITYCS_TYPE, null)
        if (lastMethodForAnalitycs != null)
            setLastRegAuthMethodForAnalitycs(lastMethodForAnalitycs)

        // The empty-string default matches getToken, so a missing old token becomes a stored empty
        // string rather than staying absent. Language and OS version below behave the same way.
        val token = oldStorage.getString(KEY_TOKEN, "")
        setToken(token)

        val lang = oldStorage.getString(KEY_LANGUAGE, "")
        setLanguage(lang)

        val os = oldStorage.getString(KEY_OS_VERSION, "")
        setOsVersion(os)

        setTokenRegistered(oldStorage.getBoolean(KEY_TOKEN_REGISTERED, false))
        setAppVersion(oldStorage.getInteger(KEY_APP_VERSION, -1))
    }

    override fun setLastNotificationTime(time: Long) {
        getPreferences().putLong(LAST_NOTIFICATION_TIME, time).apply()
    }

    override fun getLastNotificationTime(): Long {
        return getPreferences().getLong(LAST_NOTIFICATION_TIME, 0)
    }

    /**
     * Stores essence.toString(), which getBlockScreenWithNavigation later passes to
     * NavigationEssence.fromJson, so the two must stay compatible.
     */
    override fun setBlockScreenWithNavigation(essence: NavigationEssence) {
        getPreferences().putString(BLOCK_SCREEN_WITH_NAVIGATION, essence.toString()).apply()
    }

    /**
     * A missing or empty string yields null. Any other text is parsed as JSON into a
     * NavigationEssence.
     */
    override fun getBlockScreenWithNavigation(): NavigationEssence? {
        val json = getPreferences().getString(BLOCK_SCREEN_WITH_NAVIGATION, null)
        return if (!TextUtils.isEmpty(json))
            NavigationEssence.fromJson(json)
        else
            null
    }

    /**
     * Removes the key so the getter takes its null branch.
     */
    override fun clearBlockScreenWithNavigation() {
        getPreferences().remove(BLOCK_SCREEN_WITH_NAVIGATION).apply()
    }

    override fun setOpenProfileDialogShowed() {
        getPreferences().putBoolean(OPEN_PROFILE_DIALOG_SHOWED, true).apply()
    }

    override fun isOpenProfileDialogShown() = getPreferences().getBoolean(OPEN_PROFILE_DIALOG_SHOWED, false)

    override fun setNewYear2018Enabled(isEnabled: Boolean) {
        getPreferences().putBoolean(NEW_YEAR_2018_ENABLED, isEnabled).apply()
    }

    override fun getIsNewYear2018Enabled() = getPreferences().getBoolean(NEW_YEAR_2018_ENABLED, false)

    override fun setCometHttpUrl(url: String) {
        getPreferences().putString(COMET_HTTP_URL, url).apply()
    }

    /**
     * Returns an empty string, not null, when no URL has been set. getCometWsUrl does the same.
     */
    override fun getCometHttpUrl(): String {
        return getPreferences().getString(COMET_HTTP_URL, "")
    }

    override fun setCometWsUrl(url: String) {
        getPreferences().putString(COMET_WS_URL, url).apply()
    }

    override fun getCometWsUrl(): String {
        return getPreferences().getString(COMET_WS_URL, "")
    }

    override fun setSwipeLeftPromptShowed() {
        getPreferences().putBoolean(SWIPE_LEFT_PROMPT_SHOWED, true).apply()
    }

    override fun setSwipeRightPromptShowed() {
        getPreferences().putBoolean(SWIPE_RIGHT_PROMPT_SHOWED, true).apply()
    }

    override fun getSwipeLeftPromptShowed() = getPreferences().getBoolean(SWIPE_LEFT_PROMPT_SHOWED, false)

    override fun getSwipeRightPromptShowed() = getPreferences().getBoolean(SWIPE_RIGHT_PROMPT_SHOWED, false)

    override fun setInterestsLastSynchronizationToken(serializedToken: String) {
        getPreferences().putString(INTERESTS_TOKEN, serializedToken).apply()
    }

    /**
     * Returns null when no token is stored, unlike most string getters here, which default to an
     * empty string.
     */
    override fun getInterestsLastSynchronizationToken() = getPreferences().getString(INTERESTS_TOKEN, null)

    override fun clearInterestsLastSynchronizationToken() {
        getPreferences().remove(INTERESTS_TOKEN).apply()
    }

    override fun setChatEmotionsType(type: Int) {
        getPreferences().putInteger(CHAT_EMOTIONS_TYPE, type).apply()
    }

    /**
     * The default of 1 is the same one copyOldStorage uses, so a type that was never set reads as
     * 1 both before and after migration.
     */
    override fun getChatEmotionsType(): Int {
        return getPreferences().getInteger(CHAT_EMOTIONS_TYPE, 1)
    }

    override fun setReminderNotificationWasProcessed(processed: Boolean) {
        getPreferences().putBoolean(REMINDER_WAS_PROCESSED, processed).apply()
    }

    override fun isReminderNotificationProcessed() = getPreferences().getBoolean(REMINDER_WAS_PROCESSED, false)

    /**
     * Returns null when the key was never set or was removed, and otherwise the stored boolean.
     * The false default inside is never used, because contains() was checked first.
     */
    override fun isHoroscopeAvailable(): Boolean?
        = when(getPreferences().contains(HOROSCOPE_AVAILABLE)){
            false -> null
            true -> getPreferences().getBoolean(HOROSCOPE_AVAILABLE, false)
        }

    /**
     * A null argument removes the key so isHoroscopeAvailable returns null again; true or false is
     * stored as given. For example, setHoroscopeAvailability(null) followed by
     * isHoroscopeAvailable() yields null.
     */
    override fun setHoroscopeAvailability(isAvailable: Boolean?) {
        isAvailable
                ?.let {
                    getPreferences().putBoolean(HOROSCOPE_AVAILABLE, it).apply()
                } ?: getPreferences().remove(HOROSCOPE_AVAILABLE).apply()

    }

    override fun setLastRegAuthMethodForAnalitycs(name: String) {
        getPreferences().putString(LAST_REG_AUTH_METHOD_FOR_ANALITYCS_TYPE, name).apply()
    }

    override fun getLastRegAuthMethodForAnalitycs() = getPreferences().getString(LAST_REG_AUTH_METHOD_FOR_ANALITYCS_TYPE, "")

    override fun setInvitationMessage(message: String) {
        getPreferences().putString(INVITATION_MESSAGE, message).apply()
    }

    override fun getInvitationMessage(): String? {
        return getPreferences().getString(INVITATION_MESSAGE, null)
    }

    override fun clearInvitationMessage() {
        getPreferences().remove(INVITATION_MESSAGE).apply()
    }

    override fun setStreamStarted(isStarted: Boolean) {
        getPreferences().putBoolean(STREAM_STARTED, isStarted).apply()
    }

    override fun isStreamStarted(): Boolean {
        return getPreferences().getBoolean(STREAM_STARTED, false)
    }

    override fun setStreamingLastTime(lastStreamingTime: Long) {
        getPreferences().putLong(STREAM_STARTED_LAST_TIME, lastStreamingTime).apply()
    }

    /**
     * Returns -1 when no time is stored.
     */
    override fun getStreamingLastTime(): Long {
        return getPreferences().getLong(STREAM_STARTED_LAST_TIME, -1)
    }

    override fun setLastCameraId(cameraId: String) {
        getPreferences().putString(LAST_CAMERA_ID, cameraId).apply()
    }

    /**
     * The camera id is stored as text, and "0" comes back when nothing is stored, the same default
     * used during migration.
     */
    override fun getLastCameraId() = getPreferences().getString(LAST_CAMERA_ID, "0")

    override fun setStreamsAvailable(isAvailable: Boolean) {
        getPreferences().putBoolean(STREAMS_AVAILABILITY, isAvailable).apply()
    }

    override fun isStreamsAvailable(): Boolean {
        return getPreferences().getBoolean(STREAMS_AVAILABILITY, false)
    }

    /**
     * Returns page index 0 when nothing is stored.
     */
    override fun getLastHomePage(): Int {
        return getPreferences().getInteger(LAST_HOME_PAGE, 0)
    }

    override fun setLastHomePage(pageIndex: Int) {
        getPreferences().putInteger(LAST_HOME_PAGE, pageIndex).apply()
    }

    override fun setStreamsTvAvailable(isAvailable: Boolean) {
        getPreferences().putBoolean(STREAMS_TV_AVAILABILITY, isAvailable).apply()
    }

    override fun isStreamsTvAvailable(): Boolean {
        return getPreferences().getBoolean(STREAMS_TV_AVAILABILITY, false)
    }

    /**
     * Returns null when no id has been stored, so callers can detect absence.
     */
    override fun getTnsUniqueId(): String? {
        return getPreferences().getString(TNS_UNIQUE_ID_KEY, null)
    }

    override fun setTnsUniqueId(id: String) {
        getPreferences().putString(TNS_UNIQUE_ID_KEY, id).apply()
    }

    override fun setTokenRegistered(value: Boolean) {
        getPreferences().putBoolean(KEY_TOKEN_REGISTERED, value).apply()
    }

    override fun setAppVersion(value: Int) {
        getPreferences().putInteger(KEY_APP_VERSION, value).apply()
    }

    override fun setLanguage(value: String) {
        getPreferences().putString(KEY_LANGUAGE, value).apply()
    }

    override fun setOsVersion(value: String) {
        getPreferences().putString(KEY_OS_VERSION, value).apply()
    }

    override fun setToken(value: String) {
        getPreferences().putString(KEY_TOKEN, value).apply()
    }

    override fun getTokenRegistered(): Boolean {
        return getPreferences().getBoolean(KEY_TOKEN_REGISTERED, false)
    }

    /**
     * Returns -1 when no version is stored, matching the migration default.
     */
    override fun getAppVersion(): Int {
        return getPreferences().getInteger(KEY_APP_VERSION, -1)
    }

    override fun getLanguage() = getPreferences().getString(KEY_LANGUAGE, "")

    override fun getOsVersion() = getPreferences().getString(KEY_OS_VERSION, "")

    override fun getToken() = getPreferences().getString(KEY_TOKEN, "")

    override fun getPhotolineMessage() = getPreferences().getString(KEY_PHOTOLINE_MESSAGE, "")

    override fun setPhotolineMessage(message: String) {
        getPreferences().putString(KEY_PHOTOLINE_MESSAGE, message).apply()
    }

    /**
     * All five puts go to one preferences object, followed by a single apply(), instead of one
     * apply per field.
     */
    override fun setLastSearchNavigation(searchNavigation: SearchNavigation) {
        val preferences = getPreferences()
        with(preferences) {
            putLong(KEY_LAST_SEARCH_NAVIGATION_CHANGED,           searchNavigation.changed)
            putInteger(KEY_LAST_SEARCH_NAVIGATION_ID,             searchNavigation.id)
            putInteger(KEY_LAST_SEARCH_NAVIGATION_LIMIT,          searchNavigation.limit)
            putInteger(KEY_LAST_SEARCH_NAVIGATION_NAV_ACTIVE,     searchNavigation.navActive)
            putInteger(KEY_LAST_SEARCH_NAVIGATION_OFFSET,         searchNavigation.offset)
        }
        preferences.apply()
    }

    /**
     * The offset doubles as the presence marker: 0 means no navigation, so a navigation saved with
     * offset 0 reads back as null. For example, after saving offset 40 and id 7, this returns a
     * new SearchNavigation with offset 40 and id 7. After clearLastSearchNavigation, it returns
     * null.
     */
    override fun getLastSearchNavigation(): SearchNavigation? {
        val preferences = getPreferences()
        val offset = preferences.getInteger(KEY_LAST_SEARCH_NAVIGATION_OFFSET, 0)
        if (offset == 0) return null
        // The remaining fields fall back to 0 if their keys are missing, while the offset is
        // reused from the check above.
        val searchNavigation = SearchNavigation()
        with(preferences) {
            searchNavigation.changed = getLong(KEY_LAST_SEARCH_NAVIGATION_CHANGED, 0)
            searchNavigation.id = getInteger(KEY_LAST_SEARCH_NAVIGATION_ID, 0)
            searchNavigation.limit = getInteger(KEY_LAST_SEARCH_NAVIGATION_LIMIT, 0)
            searchNavigation.navActive = getInteger(KEY_LAST_SEARCH_NAVIGATION_NAV_ACTIVE, 0)
            searchNavigation.offset = offset
        }
        return searchNavigation
    }

    /**
     * Only resets the offset to 0. The other four keys keep their old values, but
     * getLastSearchNavigation ignores them because it stops at the offset check.
     */
    override fun clearLastSearchNavigation() {
        getPreferences().putInteger(KEY_LAST_SEARCH_NAVIGATION_OFFSET, 0).apply()
    }
}
