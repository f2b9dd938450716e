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

/**
 * Adapts domain types to the primitive settings held by the local source: ad providers are stored
 * as JSON, a Location as separate fields, and RateAppState as four keys.
 */
@Singleton
class AppSettingsGateway @Inject constructor(
    private val localSource: IAppSettingsLocalSource
) : IAppSettingsGateway {

    /**
     * Held only in memory. It is not written to the local source, so it starts as false in every
     * new process.
     */
    override var isLaunchedByLauncher: Boolean = false

    override fun getCurrentServer(): Int {
        return localSource.getCurrentServer()
    }

    override fun setCurrentServer(serverKey: Int) {
        localSource.setCurrentServer(serverKey)
    }

    override fun getCustomServerUrl(): String {
        return localSource.getCustomServerUrl()
    }

    override fun setCustomServerUrl(url: String) {
        localSource.setCustomServerUrl(url)
    }

    override fun getNewInVersionAppBuild(): String {
        return localSource.getNewInVersionAppBuild()
    }

    override fun setNewInVersionAppBuild(appVersion: String) {
        localSource.setNewInVersionAppBuild(appVersion)
    }

    override fun getPhotoDialogLastVersionCode(): Int {
        return localSource.getPhotoDialogLastVersionCode()
    }

    override fun setPhotoDialogLastVersionCode(versionCode: Int) {
        localSource.setPhotoDialogLastVersionCode(versionCode)
    }

    override fun setLastSocialNetwork(name: String) {
        localSource.setLastSocialNetwork(name)
    }

    override fun getLastSocialNetwork(): String? {
        return localSource.getLastSocialNetwork()
    }

    override fun getIsNewYear2018PromoShowed(): Boolean {
        return localSource.getIsNewYear2018PromoShowed()
    }

    override fun setNewYear2018PromoShowed() {
        localSource.setNewYear2018PromoShowed()
    }

    override var voteState: RateAppState
        get() {
            // Rebuilt from the four keys written by the setter below, so a new RateAppState field
            // must be added on both sides.
            return RateAppState(
                localSource.getVoteState(),
                localSource.getDelayCount(),
                localSource.getVoteTime(),
                localSource.getVoteAppVersion()
            )
        }
        set(voteState) {
            LogHelper.d(logTag, "Set " + voteState.toString())
            localSource.setVoteState(voteState.state)
            localSource.setDelayCount(voteState.delayedCount)
            localSource.setVoteTime(voteState.lastTimeDialogShown)
            localSource.setVoteAppVersion(voteState.version)
        }

    override fun setLastRedirectionUri(lastRedirectionUri: Uri) {
        localSource.setLastRedirectionUri(lastRedirectionUri)
    }

    override fun getLastRedirectionUri(): Uri? {
        return localSource.getLastRedirectionUri()
    }

    override fun clearLastRedirectionUri() {
        localSource.clearLastRedirectionUri()
    }

    override var lastLoadAdvProvidersTime: Long
        get() = localSource.getLastLoadAdvProvidersTime()
        set(value) = localSource.setLastLoadAdvProvidersTime(value)

    override fun saveAdvProviders(adProviders: List<AdProvider>) {
        // Serialized with a new Gson each time, and loadAdvProviders reads it back with the same
        // default settings.
        val providers = Gson().toJson(adProviders)
        localSource.saveAdvProviders(providers)
    }

    override fun loadAdvProviders(): List<AdProvider>? {
        val s = localSource.loadAdvProviders()
        // The TypeToken keeps the element type, which would otherwise be erased. Gson returns null
        // for null or empty input, hence the nullable result.
        val type = object : TypeToken<ArrayList<AdProvider>>() {}.type
        return Gson().fromJson<List<AdProvider>>(s, type)
    }

    override fun setFeatureList(featureList: IFeatureList) {
        val features = featureList.features
        val details = featureList.details

        // Nothing is written when features are null, so the stored strings and the fetch time keep
        // their earlier values. Details are stored only together with features, and a null details
        // value leaves the old details in place.
        if (features != null) {
            localSource.setFeaturesString(features)
            if (details != null)
                localSource.setFeatureDetailsString(details)
            // The fetch time changes only when a features string was actually stored.
            localSource.setLastFeatureFetchTime(System.currentTimeMillis())
        }
    }

    override fun getFeatureList(): IFeatureList {
        // Both strings are read once, when this object is created. A later setFeatureList call
        // does not change an object already handed out.
        return object : IFeatureList {
            private val featuresString: String = localSource.getFeaturesString()
            private val featureDetailsString: String = localSource.getFeatureDetailsString()

            override fun getFeatures(): String {
                return featuresString
            }

            override fun getDetails(): String {
                return featureDetailsString
            }
        }
    }

    override fun getLastFeatureFetchTime(): Long {
        return localSource.getLastFeatureFetchTime()
    }

    override fun isAppsFlyerInstallDataSent(): Boolean {
        return localSource.isAppsFlyerInstallDataSent
    }

    override fun setAppsFlyerInstallDataSent(value: Boolean) {
        localSource.isAppsFlyerInstallDataSent = value
    }

    override fun setDeviceId(deviceId: String) {
        localSource.setDeviceId(deviceId)
    }

    override fun getDeviceId(): String {
        return localSource.getDeviceId()
    }

    override fun setLocation(value: Location?) {
        // A null location is ignored and the previously stored one is kept.
        value?.let {
            val latitude = it.latitude
            val longitude = it.longitude
            val accuracy = it.accuracy
            val provider = it.provider
            localSource.setLocation(latitude, longitude, accuracy, provider)
        }
    }

    override fun getLocation(): Location? {
        val latitude = localSource.getLatitude()
        val longitude = localSource.getLongitude()
        // Either coordinate being exactly 0.0 counts as "nothing stored". For example, latitude
        // 0.0 with longitude 37.6 gives null.
        if (latitude != 0.0 && longitude != 0.0) {
            val provider = localSource.getProvider()
            val location = Location(provider)

            location.latitude = latitude
            location.longitude = longitude
            location.accuracy = localSource.getAccuracy()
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
