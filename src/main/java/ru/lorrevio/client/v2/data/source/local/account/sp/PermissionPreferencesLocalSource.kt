/*
 * Keeps one persistent flag per permission group, recording that the app has already asked the
 * user for that permission, in the store named by getPreferencesName. Every setter writes true,
 * and every reader treats a missing key as false. Nothing in this class ever writes false, so a
 * flag can only go from absent to true here. copyOldStorage carries flags over from an older
 * storage object by calling the matching setters for the flags that are set there.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.v2.data.source.local.account.IPermissionPreferencesLocalSource

@Singleton
class PermissionPreferencesLocalSource @Inject constructor(
    context: Context
) : BaseSharedPreferencesSource(context), IPermissionPreferencesLocalSource {

    /**
     * These strings are the stored key names and also the names looked up in the old storage
     * during copyOldStorage, so renaming one orphans every flag already recorded under it.
     */
    companion object {
        private const val KEY_PERMISSION_CAMERA_ASKED = "permission_camera_asked"
        private const val KEY_PERMISSION_MICROPHONE_ASKED = "permission_microphone_asked"
        private const val KEY_PERMISSION_CONTACTS_ASKED = "permission_contacts_asked"
        private const val KEY_PERMISSION_READ_CALLS_ASKED = "permission_read_calls_asked"
        private const val KEY_PERMISSION_PHONE_ASKED = "permission_phone_asked"
        private const val KEY_PERMISSION_STORAGE_ASKED = "permission_storage_asked"
        private const val KEY_PERMISSION_LOCATION_ASKED = "permission_location_asked"
        private const val KEY_PERMISSION_SMS_ASKED = "permission_sms_asked"
        private const val KEY_PERMISSION_GET_ACCOUNTS_ASKED = "permission_get_accounts_asked"
    }

    /**
     * Only flags that are true in the old storage are copied. An absent or false old flag leaves
     * the current value untouched instead of writing false. Each matching setter applies its own
     * write, so migrating three true flags issues three separate put-and-apply calls.
     */
    override fun copyOldStorage(oldStorage: IPreferencesStorage) {
        if (oldStorage.getBoolean(KEY_PERMISSION_CAMERA_ASKED, false))
            setCameraPermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_MICROPHONE_ASKED, false))
            setMicrophonePermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_CONTACTS_ASKED, false))
            setContactsPermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_READ_CALLS_ASKED, false))
            setReadCallsPermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_PHONE_ASKED, false))
            setPhonePermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_STORAGE_ASKED, false))
            setStoragePermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_LOCATION_ASKED, false))
            setLocationPermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_GET_ACCOUNTS_ASKED, false))
            setGetAccountsPermissionsAsked()

        if (oldStorage.getBoolean(KEY_PERMISSION_SMS_ASKED, false))
            setSmsPermissionsAsked()
    }

    /**
     * Always writes true and never false, so once camera is marked as asked,
     * isCameraPermissionsAsked keeps returning true for this store. The remaining setters follow
     * the same pattern.
     */
    override fun setCameraPermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_CAMERA_ASKED, true).apply()
    }

    override fun setMicrophonePermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_MICROPHONE_ASKED, true).apply()
    }

    override fun setContactsPermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_CONTACTS_ASKED, true).apply()
    }

    override fun setReadCallsPermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_READ_CALLS_ASKED, true).apply()
    }

    override fun setPhonePermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_PHONE_ASKED, true).apply()
    }

    override fun setStoragePermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_STORAGE_ASKED, true).apply()
    }

    override fun setLocationPermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_LOCATION_ASKED, true).apply()
    }

    override fun setSmsPermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_SMS_ASKED, true).apply()
    }

    override fun setGetAccountsPermissionsAsked() {
        getPreferences().putBoolean(KEY_PERMISSION_GET_ACCOUNTS_ASKED, true).apply()
    }

    /**
     * A missing key reads as false, meaning not yet asked. Every reader below uses the same
     * default.
     */
    override fun isCameraPermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_CAMERA_ASKED, false)
    }

    override fun isMicrophonePermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_MICROPHONE_ASKED, false)
    }

    override fun isContactsPermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_CONTACTS_ASKED, false)
    }

    override fun isReadCallsPermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_READ_CALLS_ASKED, false)
    }

    override fun isPhonePermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_PHONE_ASKED, false)
    }

    override fun isStoragePermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_STORAGE_ASKED, false)
    }

    override fun isLocationPermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_LOCATION_ASKED, false)
    }

    override fun isSmsPermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_SMS_ASKED, false)
    }

    override fun isGetAccountsPermissionsAsked(): Boolean {
        return getPreferences().getBoolean(KEY_PERMISSION_GET_ACCOUNTS_ASKED, false)
    }

    /**
     * Each source built on the same base class returns its own name, and the session settings
     * source returns a different one, so these flags are kept apart from session values.
     */
    override fun getPreferencesName(): String {
        return "preferences.permissions"
    }
}
