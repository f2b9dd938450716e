/*
 * Exposes app-wide settings to the domain layer by forwarding each getter and setter to the
 * injected IAppSettingsLocalSource, which holds all persisted state. Most members are one-to-one
 * pass-throughs, but a few convert between shapes. The rate-app state is split into four stored
 * fields and rebuilt on read. Ad providers are stored as one Gson JSON string. A feature list is
 * stored as two strings plus a fetch timestamp, and a Location as its coordinates, accuracy and
 * provider. Only isLaunchedByLauncher is held by this object itself.
 */
package ru.lorrevio.client.v2.data.gateway

import android.location.Location
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.data.source.local.account.IAppSettingsLocalSource
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway
import ru.lorrevio.client.v2.domain.social.advertising.AdProvider
import ru.lorrevio.client.v2.network.api.data.IFeatureList
import ru.lorrevio.client.v2.view.rateapp.RateAppState

@Singleton
class AppSettingsGateway @Inject constructor(
    private val localSource: IAppSettingsLocalSource
) : IAppSettingsGateway {

    /**
     * Held in memory only and never written to localSource, so it starts as false for each new
     * instance of this class.
     */
    override var isLaunchedByLauncher: Boolean = false

    override fun getCurrentServer(): Int {
        return localSource.currentServer
    }

    override fun setCurrentServer(serverKey: Int) {
        localSource.currentServer = serverKey
    }

    override fun getCustomServerUrl(): String {
        return localSource.customServerUrl
    }

    override fun setCustomServerUrl(url: String) {
        localSource.customServerUrl = url
    }

    override fun getNewInVersionAppBuild(): String {
        return localSource.newInVersionAppBuild
    }

    override fun setNewInVersionAppBuild(appVersion: String) {
        localSource.newInVersionAppBuild = appVersion
    }

    override fun getPhotoDialogLastVersionCode(): Int {
        return localSource.photoDialogLastVersionCode
    }

    override fun setPhotoDialogLastVersionCode(versionCode: Int) {
        localSource.photoDialogLastVersionCode = versionCode
    }

    override fun setLastSocialNetwork(name: String) {
        localSource.setLastSocialNetwork(name)
    }

    override fun getLastSocialNetwork(): String? {
        return localSource.lastSocialNetwork
    }

    override fun getIsNewYear2018PromoShowed(): Boolean {
        return localSource.getIsNewYear2018PromoShowed()
    }

    override fun setNewYear2018PromoShowed() {
        localSource.setNewYear2018PromoShowed()
    }

    override var voteState: RateAppState
        get() {
            // Builds a new RateAppState on every read from four separately stored values; the
            // setter below writes the same four fields, so both sides must keep the same mapping.
            return RateAppState(
                localSource.voteState,
                localSource.delayCount,
                localSource.voteTime,
                localSource.voteAppVersion
            )
        }
        set(voteState) {
            LogHelper.d(logTag, "Set " + voteState.toString())
            // Field mapping: state goes to voteState, delayedCount to delayCount,
            // lastTimeDialogShown to voteTime, and version to voteAppVersion.
            localSource.voteState = voteState.state
            localSource.delayCount = voteState.delayedCount
            localSource.voteTime = voteState.lastTimeDialogShown
            localSource.voteAppVersion = voteState.version
        }

    override fun setLastRedirectionUri(lastRedirectionUri: Uri) {
        localSource.setLastRedirectionUri(lastRedirectionUri)
    }

    override fun getLastRedirectionUri(): Uri? {
        return localSource.lastRedirectionUri
    }

    override fun clearLastRedirectionUri() {
        localSource.clearLastRedirectionUri()
    }

    override var lastLoadAdvProvidersTime: Long
        get() = localSource.lastLoadAdvProvidersTime
        set(value) { localSource.lastLoadAdvProvidersTime = value }

    override fun saveAdvProviders(adProviders: List<AdProvider>) {
        // The whole list becomes one JSON string; loadAdvProviders parses it back with Gson, so
        // AdProvider fields must stay compatible with strings saved earlier.
        val providers = Gson().toJson(adProviders)
        localSource.saveAdvProviders(providers)
    }

    override fun loadAdvProviders(): List<AdProvider>? {
        val s = localSource.loadAdvProviders()
        // The anonymous TypeToken subclass keeps the generic ArrayList<AdProvider> type at
        // runtime, which Gson needs to build AdProvider elements rather than generic maps.
        val type = object : TypeToken<ArrayList<AdProvider>>() {}.type
        // Gson returns null for a null input string, which is how this method can return null.
        return Gson().fromJson<List<AdProvider>>(s, type)
    }

    override var featureList: IFeatureList
        set(featureList) {
        val features = featureList.features
        val details = featureList.details

        // Nothing is written when features is null, so the old features, details and fetch time
        // stay. For example, features set with details null updates features and the time but
        // keeps the old details.
        if (features != null) {
            localSource.featuresString = features
            if (details != null)
                localSource.featureDetailsString = details
            localSource.lastFeatureFetchTime = System.currentTimeMillis()
        }
    }

        get() {
        // Both strings are read once when the getter runs, so the returned object is a snapshot
        // and does not see later writes through the setter.
        return object : IFeatureList {
            private val featuresString: String = localSource.featuresString
            private val featureDetailsString: String = localSource.featureDetailsString

            override val features: String get() {
                return featuresString
            }

            override val details: String get() {
                return featureDetailsString
            }
        }
    }

    override val lastFeatureFetchTime: Long get() {
        return localSource.lastFeatureFetchTime
    }

    override fun isAppsFlyerInstallDataSent(): Boolean {
        return localSource.isAppsFlyerInstallDataSent
    }

    override fun setAppsFlyerInstallDataSent(value: Boolean) {
        localSource.isAppsFlyerInstallDataSent = value
    }

    override fun setDeviceId(deviceId: String) {
        localSource.deviceId = deviceId
    }

    override fun getDeviceId(): String {
        return localSource.deviceId
    }

    override fun setLocation(value: Location?) {
        // A null location is ignored and the previously stored one is kept; this method cannot
        // clear it.
        value?.let {
            val latitude = it.latitude
            val longitude = it.longitude
            val accuracy = it.accuracy
            val provider = it.provider
            localSource.setLocation(latitude, longitude, accuracy, provider)
        }
    }

    override fun getLocation(): Location? {
        val latitude = localSource.latitude
        val longitude = localSource.longitude
        // A zero in either coordinate counts as no stored location. For example, latitude 55.7
        // with longitude 0.0 returns null, and so does latitude 0.0 with longitude 37.6.
        if (latitude != 0.0 && longitude != 0.0) {
            val provider = localSource.provider
            val location = Location(provider)

            location.latitude = latitude
            location.longitude = longitude
            location.accuracy = localSource.accuracy
            return location
        } else {
            return null
        }
    }

    override fun registerLocationChangedListener(listener: OnSettingChangedListener) {
        localSource.registerLocationChangedListener(listener)
    }

    override fun unregisterChangedListener(listener: OnSettingChangedListener) {
        localSource.unregisterChangedListener(listener)
    }

    companion object {
        private val logTag = AppSettingsGateway::class.java.simpleName
    }
}
