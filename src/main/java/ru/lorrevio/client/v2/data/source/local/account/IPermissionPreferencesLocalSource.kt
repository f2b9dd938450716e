package ru.lorrevio.client.v2.data.source.local.account

/**
 * Account permissions store
 */
interface IPermissionPreferencesLocalSource {
    /**
     * Each setter marks a permission as asked. No setter marks it as not asked.
     */
    fun setGetAccountsPermissionsAsked()
    fun setPhonePermissionsAsked()
    fun setLocationPermissionsAsked()
    fun setStoragePermissionsAsked()
    fun setContactsPermissionsAsked()
    fun setReadCallsPermissionsAsked()
    fun setMicrophonePermissionsAsked()
    fun setCameraPermissionsAsked()
    fun setSmsPermissionsAsked()

    /**
     * False until the matching setter has been called.
     */
    val isGetAccountsPermissionsAsked: Boolean
    val isPhonePermissionsAsked: Boolean
    val isStoragePermissionsAsked: Boolean
    val isLocationPermissionsAsked: Boolean
    val isContactsPermissionsAsked: Boolean
    val isReadCallsPermissionsAsked: Boolean
    val isMicrophonePermissionsAsked: Boolean
    val isCameraPermissionsAsked: Boolean
    val isSmsPermissionsAsked: Boolean

    /**
     * Resets every asked flag at once.
     */
    fun clear()
}
