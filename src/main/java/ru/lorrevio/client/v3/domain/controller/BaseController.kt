/*
 * Gives controllers a shared way to attach a callback to an API call through ApiCallAdapter, start
 * the call, and later detach the callback using the response object.
 */
package ru.lorrevio.client.v3.domain.controller

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.api.process.IApiCall
import ru.lorrevio.client.v3.domain.network.ApiCallAdapter

abstract class BaseController {
    companion object {
        private val TAG: String = BaseController::class.java.getSimpleName()
    }

    protected fun bindAndExecute(call: IApiCall, callback: Callbacks.Callback) {
        LogHelper.d(TAG, String.format("Binding call: %s", LogHelper.toString(call)))
        // The callback is bound before execute, so it is already registered by the time the call
        // starts.
        ApiCallAdapter.bind(call, callback)
        LogHelper.d(TAG, "Executing call: " + LogHelper.toString(call))
        call.execute()
    }

    protected fun <Y : Callbacks.Callback> unbindCallback(apiCallback: ApiResponseCallback<*>): Y? {
        return ApiCallAdapter.unbindCallback<Y>(apiCallback)
    }
}
