/*
 * Declares the app-wide settings kept across sessions: last social network, a promo flag, rate-app
 * vote bookkeeping, a pending redirection URI, cached ad providers, feature strings, the last
 * known location, server choice and a device id. Some values are read-write properties; others
 * pair a setter function with a read-only property.
 */
package ru.lorrevio.client.v2.data.source.local.account

import android.net.Uri
import ru.lorrevio.client.v2.view.rateapp.RateAppState

/**
 * Account settings store
 */
interface IAppSettingsLocalSource {
    fun setLastSocialNetwork(name: String)

    val lastSocialNetwork: String?

    fun setNewYear2018PromoShowed()

    fun getIsNewYear2018PromoShowed(): Boolean

    var voteState: RateAppState.State

    var delayCount: Int

    var voteTime: Long

    var voteAppVersion: Int

    fun setLastRedirectionUri(lastRedirectionUri: Uri)

    val lastRedirectionUri: Uri?

    fun clearLastRedirectionUri()

    var lastLoadAdvProvidersTime: Long

    fun saveAdvProviders(adProviders: String)

    fun loadAdvProviders(): String?

    var featuresString: String

    var featureDetailsString: String

    var lastFeatureFetchTime: Long

    var isAppsFlyerInstallDataSent: Boolean

    fun setLocation(latitude: Double, longitude: Double, accuracy: Float, provider: String)

    val latitude: Double

    val longitude: Double

    val accuracy: Float

    val provider: String

    /**
     * Listeners are added through the location method but removed through a general one that takes
     * no key.
     */
    fun registerLocationChangedListener(listener: OnSettingChangedListener)

    fun unregisterChangedListener(listener: OnSettingChangedListener)

    var newInVersionAppBuild: String

    var currentServer: Int

    var customServerUrl: String

    var photoDialogLastVersionCode: Int

    var deviceId: String
}
