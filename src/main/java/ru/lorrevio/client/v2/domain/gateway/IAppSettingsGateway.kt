/*
 * Declares the contract for app-wide values that callers read and write through get/set pairs or
 * var properties: device identity, the server feature list, location, ad providers, server
 * selection, version-tied and promo flags, the rate-app decision and launch state. Implementations
 * are injected. GenerateDeviceIdCommand reads and writes the device id through it during
 * initialization.
 */
package ru.lorrevio.client.v2.domain.gateway

import android.location.Location
import android.net.Uri

import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener
import ru.lorrevio.client.v2.domain.social.advertising.AdProvider
import ru.lorrevio.client.v2.network.api.data.IFeatureList
import ru.lorrevio.client.v2.view.rateapp.RateAppState

interface IAppSettingsGateway {
    val lastFeatureFetchTime: Long

    fun setDeviceId(deviceId: String)
    /**
     * GenerateDeviceIdCommand treats an empty result as "no id yet". It then generates one and
     * stores it through setDeviceId, so an implementation must return an empty string when nothing
     * is stored.
     */
    fun getDeviceId(): String

    /**
     * Last feature list from server.
     */
    var featureList: IFeatureList

    fun getIsNewYear2018PromoShowed(): Boolean
    fun setNewYear2018PromoShowed()

    fun setLocation(value: Location?)
    fun getLocation(): Location?

    fun isAppsFlyerInstallDataSent(): Boolean
    fun setAppsFlyerInstallDataSent(value: Boolean)
    var lastLoadAdvProvidersTime: Long
    fun getLastRedirectionUri(): Uri?
    fun clearLastRedirectionUri()

    fun loadAdvProviders(): List<AdProvider>?
    fun saveAdvProviders(adProviders: List<AdProvider>)
    fun getCustomServerUrl(): String
    fun setCustomServerUrl(url: String)
    fun getCurrentServer(): Int
    fun setCurrentServer(serverKey: Int)

    fun getNewInVersionAppBuild(): String
    fun setNewInVersionAppBuild(appVersion: String)

    fun getPhotoDialogLastVersionCode(): Int
    fun setPhotoDialogLastVersionCode(versionCode: Int)

    fun getLastSocialNetwork(): String?
    fun setLastSocialNetwork(name: String)

    fun setLastRedirectionUri(lastRedirectionUri: Uri)


    /**
     * Решение пользователя оценить приложение.
     */
    var voteState: RateAppState


    /**
     * Listeners added here are removed through unregisterChangedListener; the two methods form one
     * pair.
     */
    fun registerLocationChangedListener(listener: OnSettingChangedListener)

    fun unregisterChangedListener(listener: OnSettingChangedListener)

    /**
     * Идет процесс запуска приложения через launcher.
     */
    var isLaunchedByLauncher: Boolean
}
