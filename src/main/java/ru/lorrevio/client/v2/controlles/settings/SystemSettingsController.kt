/*
 * Loads the system settings that carry the stream availability flags and the comet HTTP and
 * WebSocket addresses, stores them in the session settings gateway and hands that gateway to the
 * caller. A non-forced call is answered from the gateway alone when both addresses are already
 * present, so after the first successful fetch later calls stay local. With a view mediator the
 * request goes through BaseController's bind-and-execute path and the callback is looked up again
 * when the response arrives; without one the callback is called directly. The failure paths that
 * reach notifyFetchFailed set both stream flags to false before reporting the error.
 */
package ru.lorrevio.client.v2.controlles.settings

import android.text.TextUtils

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.model.api.SettingType
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.controlles.BaseController
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager
import ru.lorrevio.client.v2.network.api.data.ISystemSettings
import ru.lorrevio.client.v2.network.api.error.ApiError
import ru.lorrevio.client.v2.view.mediators.ViewMediator

@Singleton
class SystemSettingsController @Inject constructor(
        private val networkCallsManager: MambaNetworkCallsManager,
        private val sessionSettingsGateway: ISessionSettingsGateway) : BaseController() {


    /**
     * Уведомить о том, что при получении данных произошла ошибка
     */
    private val Callbacks.FetchSystemSettingsCallback.notifyFetchFailed: Unit
        get() {
            LogHelper.e(logTag, "Error fetch system settings")
            sessionSettingsGateway.isStreamsAvailable = false
            sessionSettingsGateway.isStreamsTvAvailable = false
            onError(null)
        }

    fun fetchSystemSettings(
            mediator: ViewMediator<*>?,
            forceLoad: Boolean,
            callback: Callbacks.FetchSystemSettingsCallback) {
        LogHelper.d(logTag, "Fetch system settings: mediator is ${LogHelper.toString(mediator) ?: "null"}, forceLoad is $forceLoad")
        // Если адреса комета реконнектора уже заполнены, то не ходим в сеть
        if (!forceLoad) {
            val chatHttpUrl = sessionSettingsGateway.cometHttpUrl
            val chatWsUrl = sessionSettingsGateway.cometWsUrl

            // TextUtils.isEmpty treats null and "" alike, so both addresses must be non-empty to
            // skip the network; the stream flags are then returned exactly as last stored.
            if (!TextUtils.isEmpty(chatHttpUrl) && !TextUtils.isEmpty(chatWsUrl)) {
                LogHelper.d(logTag, "Settings already loaded")
                callback.onSettingsAvailable(sessionSettingsGateway)
                return
            }
        }

        // Only these three setting groups are requested, and applySystemSettings reads nothing
        // else from the response.
        val requiredTypes = listOf(
                SettingType.STREAMS_AVAILABILITY, SettingType.STREAMS_TV_AVAILABILITY, SettingType.COMET)

        if (mediator != null) {
            val streamsCometCallbackRequest = networkCallsManager
                    .getSystemSettings(requiredTypes, object : ControllerApiResponse<ISystemSettings?>(mediator) {
                        override fun onBeforeErrorResolved(processErrorInfo: ProcessErrorInfo?) {
                            // Failure is reported only when there is no error info or it is marked
                            // unresolvable; a resolvable error produces no callback here.
                            if (processErrorInfo == null || !processErrorInfo.isResolvable) {
                                // When unbindCallback yields null, the callback is not notified
                                // and the stream flags are not cleared either, since both happen
                                // inside notifyFetchFailed.
                                val callbackResolved = unbindCallback(this, Callbacks.FetchSystemSettingsCallback::class.java) as Callbacks.FetchSystemSettingsCallback?
                                if (callbackResolved != null) {
                                    callbackResolved.notifyFetchFailed
                                }
                            }
                        }

                        override fun onApiResponse(responseData: ISystemSettings?) {
                            val callbackResolved = unbindCallback(this, Callbacks.FetchSystemSettingsCallback::class.java) as Callbacks.FetchSystemSettingsCallback?
                            if (callbackResolved != null) {
                                applySystemSettings(responseData, callbackResolved)
                            }
                        }
                    })
            // Binds the callback to the mediator and starts the request; the handlers above fetch
            // the callback through unbindCallback instead of capturing it.
            bindAndExecute(mediator, callback, streamsCometCallbackRequest)
        } else {
            val streamsCometCallbackRequest = networkCallsManager.getSystemSettings(requiredTypes, object : ApiResponseCallback<ISystemSettings?>() {
                override fun onApiResponse(responseData: ISystemSettings?) {
                    applySystemSettings(responseData, callback)
                }

                // Without a mediator, any API error fails the fetch, with no resolvable or
                // unresolvable distinction.
                override fun onError(error: ApiError?) {
                    callback.notifyFetchFailed
                }
            })
            streamsCometCallbackRequest.execute()
        }
    }

    private fun applySystemSettings(settings: ISystemSettings?, callback: Callbacks.FetchSystemSettingsCallback) {
        // A response missing either comet address counts as a failure even if the stream flags
        // arrived, and nothing from it is stored.
        if (settings == null || TextUtils.isEmpty(settings.cometUrls.httpUrl) || TextUtils.isEmpty(settings.cometUrls.wsUrl)) {
            LogHelper.e(logTag, "Settings are null or comet urls are empty")
            callback.notifyFetchFailed
            return
        }

        LogHelper.d(logTag, "System settings fetched")
        // The addresses written here are what the early return in fetchSystemSettings checks, so a
        // later non-forced call skips the network.
        sessionSettingsGateway.isStreamsAvailable = settings.isStreamsEnabled
        sessionSettingsGateway.isStreamsTvAvailable = settings.isStreamsTvEnabled
        sessionSettingsGateway.cometHttpUrl = settings.cometUrls.httpUrl
        sessionSettingsGateway.cometWsUrl = settings.cometUrls.wsUrl
        callback.onSettingsAvailable(sessionSettingsGateway)
    }

    companion object {
        private const val logTag = "SystemSettingsController"
    }
}
