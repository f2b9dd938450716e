/*
 * Declares one-shot flags recording whether each permission group, from accounts and phone to
 * camera and SMS, has already been requested from the user. Each set method marks a flag and the
 * matching is method reads it back, and clear() is declared on the same store.
 */
package ru.lorrevio.client.v2.data.source.local.account

/**
 * Account permissions store
 */
interface IPermissionPreferencesLocalSource {
    fun setGetAccountsPermissionsAsked()
    fun setPhonePermissionsAsked()
    fun setLocationPermissionsAsked()
    fun setStoragePermissionsAsked()
    fun setContactsPermissionsAsked()
    fun setReadCallsPermissionsAsked()
    fun setMicrophonePermissionsAsked()
    fun setCameraPermissionsAsked()
    fun setSmsPermissionsAsked()

    fun isGetAccountsPermissionsAsked(): Boolean
    fun isPhonePermissionsAsked(): Boolean
    fun isStoragePermissionsAsked(): Boolean
    fun isLocationPermissionsAsked(): Boolean
    fun isContactsPermissionsAsked(): Boolean
    fun isReadCallsPermissionsAsked(): Boolean
    fun isMicrophonePermissionsAsked(): Boolean
    fun isCameraPermissionsAsked(): Boolean
    fun isSmsPermissionsAsked(): Boolean

    fun clear()
}
