/*
 * Sends the request that turns incognito off and routes its outcome back to the caller's
 * ApiCallback. disableIncognito builds a CommonPostListener and gets the call from the network
 * manager with that listener. It then hands the call and the callback to bindAndExecute. When the
 * response or an error arrives, the listener fetches the bound callback through unbindCallback and
 * reports success or failure to it.
 */
package ru.lorrevio.client.v3.domain.controller

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager
import ru.lorrevio.client.v2.network.api.data.IApiData

/**
 * Контроллер настроек "моей" анкеты
 */
@Singleton
class ProfileController
@Inject constructor(
    private val networkManager: MambaNetworkCallsManager
) : BaseController() {

    companion object {
        private val logTag = this::class.java.simpleName
    }

    fun disableIncognito(callback: Callbacks.ApiCallback) {
        // With acceptNullData true, a null response still ends in onSuccess, with an empty
        // message.
        val postListener = createPostListener(acceptNullData = true)
        val call = networkManager.disableIncognito(postListener)
        bindAndExecute(call, callback)
    }

    private fun createPostListener(acceptNullData: Boolean): ApiResponseCallback<IApiData> {
        return CommonPostListener(acceptNullData)
    }

    /**
     * Слушатель-обработчик ответа метода применения настроек
     */
    private inner class CommonPostListener(private val acceptNullData: Boolean) : ControllerApiResponse<IApiData>() {

        /**
         * Resolved only once, on first access. The result is cast to ApiCallback, so it is null
         * when nothing is bound or when the bound callback is of another type.
         */
        val storedCallback: Callbacks.ApiCallback? by lazy {
            val callback = unbindCallback<Callbacks.Callback>(this@CommonPostListener)
            callback as? Callbacks.ApiCallback
        }

        override fun onApiResponse(response: IApiData?) {
            handleResponse(response)
        }

        fun handleResponse(data: IApiData?) {
            val callback = storedCallback ?: return
            if (!acceptNullData && data == null) {
                LogHelper.e(logTag, "Failed to send a post")
                callback.onError(null)
            } else {
                val message = data?.message ?: ""
                callback.onSuccess(message)
            }
        }

        /**
         * Errors are passed on only when couldBeResolved() is false.
         */
        override fun onBeforeErrorResolved(processErrorInfo: ProcessErrorInfo) {
            val callback = storedCallback
            if (callback != null && !couldBeResolved()) {
                callback.onError(processErrorInfo)
            }
        }
    }
}
