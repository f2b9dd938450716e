/*
 * Serves the server's feature flags, either from the list cached in the app settings gateway or,
 * once that copy is 15 minutes old or more, by a network request whose result replaces the cached
 * list. isFeatureSupported reads only the stored list and never starts a request, so it sees only
 * what a fetch has already stored.
 */
package ru.lorrevio.client.v2.controlles.features

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager
import ru.lorrevio.client.v2.network.api.data.IFeatureList
import ru.lorrevio.client.v2.network.api.error.ApiError
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider
import ru.lorrevio.client.v2.network.api.feature.Feature

@Singleton
class FeatureController @Inject constructor(
        private val networkCallsManager: MambaNetworkCallsManager,
        private val apiFeaturesProvider: ApiFeatureProvider,
        private val appSettingsGateway: IAppSettingsGateway
) {

    companion object {
        /** Настройки фич тянутся не чаще, чем раз в 15 минут  */
        private const val featureCacheTtlMillis = 15 * 60 * 1000
    }


    /**
     * Получение настроек фич
     */
    fun fetchFeatures(callback: Callbacks.CheckFeaturesCallback) {
        // Age is measured from the gateway's lastFeatureFetchTime: a stamp 10 minutes old gives
        // 600000 < 900000, so the cached list is returned at once with no request.
        if (System.currentTimeMillis() - appSettingsGateway.lastFeatureFetchTime < featureCacheTtlMillis) {
            callback.onFeaturesReceived(appSettingsGateway.featureList)
            return
        }

        val call = networkCallsManager.checkFeatures(
                apiFeaturesProvider.featuresString,
                apiFeaturesProvider.detailsString,
                object : ApiResponseCallback<IFeatureList?>() {
                    override fun onApiResponse(responseData: IFeatureList?) {
                        // A null body is reported as an error, and the cached list is left as it
                        // was.
                        if (responseData == null) {
                            callback.onError(null)
                        } else {
                            appSettingsGateway.featureList = responseData
                            callback.onFeaturesReceived(responseData)
                        }
                    }

                    // The ApiError detail is dropped, so callers always receive null.
                    override fun onError(error: ApiError?) {
                        callback.onError(null)
                    }
                })
        call.execute()
    }

    fun isFeatureSupported(feature: Feature): Boolean {
        // The features string is read as packed 4-character hexadecimal IDs: "000A0014" splits
        // into "000A" and "0014", giving 10 and 20. A null string yields false, and a chunk that
        // is not hex or is above 7FFF makes toShort throw.
        return appSettingsGateway.featureList.features?.chunked(4)?.any {
            val featureId = it
                    .toShort(16)
            featureId == feature.id
        } ?: false
    }
}
