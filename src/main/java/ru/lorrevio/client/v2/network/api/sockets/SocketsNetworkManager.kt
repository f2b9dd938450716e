/*
 * Holds no state of its own. Each call takes the SocketsClient to act on and turns its connection
 * events and replies into ApiResponseCallback results, with throwables converted by
 * ApiErrorFactory. subscribeToChannels needs an open connection, sends one channel-subscription
 * request and registers a callback that filters the replies. Several paths only log and never call
 * the callback back.
 */
package ru.lorrevio.client.v2.network.api.sockets

import java.io.PrintWriter
import java.io.StringWriter

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.model.api.v6.comet.ChannelParameters
import ru.lorrevio.client.model.api.v6.comet.channel.Channel
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.api.comet.request.ConnectChannelsWssRequest
import ru.lorrevio.client.v2.network.api.comet.response.ChannelsDataResponse
import ru.lorrevio.client.v2.network.api.data.comet.IChannelsData
import ru.lorrevio.client.v2.network.api.data.comet.ICometResponse
import ru.lorrevio.client.v2.network.api.error.ApiError
import ru.lorrevio.client.v2.network.api.error.ApiErrorFactory

@Singleton
class SocketsNetworkManager @Inject constructor() {

    companion object {
        private const val TAG = "SocketsNetworkManager"
    }

    fun openSocketsConnection(client: SocketsClient?, callback: ApiResponseCallback<Nothing>) {
        LogHelper.d(TAG, "Open socket connection")
        // A null client returns without calling the callback.
        if (client == null) {
            LogHelper.e(TAG, "Socket client is null")
            return
        }
        // An open socket reports success at once with a null result instead of connecting again.
        if (client.isConnected()) {
            LogHelper.i(TAG, "Socket already connected")
            callback.onApiResponse(null)
            return
        }

        // These listener methods run on the thread that called connect, through the client's
        // handler.
        client.connect(object : SocketsClient.ConnectionListener {
            override fun onConnectionOpened() {
                callback.onApiResponse(null)
            }

            override fun onConnectionFailed(throwable: Throwable?) {
                LogHelper.e(TAG, "Failed to connect websockets:\n${throwable.stackTraceToString()}")
                callback.onError(ApiErrorFactory.getInstance().createError(throwable))
            }
        })
    }

    fun closeSocketsConnection(client: SocketsClient?) {
        LogHelper.d(TAG, "Close sockets connection")
        // Only a connected client is closed, and it is closed normally with code 1000 rather than
        // cancelled.
        if (client != null && client.isConnected()) {
            client.disconnect()
        } else {
            LogHelper.e(TAG, "Socket not connected")
        }
    }

    fun subscribeToChannels(client: SocketsClient?, channels: List<Channel>,
                            callback: ApiResponseCallback<IChannelsData>) {
        LogHelper.d(TAG, "Subscribe to channels.")
        // When the client is missing or not connected, the callback is never invoked.
        if (client == null || !client.isConnected()) {
            LogHelper.e(TAG, "Socket not connected")
        } else {
            val params = ChannelParameters(channels)
            val request = ConnectChannelsWssRequest(params)
            // This replaces any callback the client already held, so every later text frame goes
            // through this one.
            client.sendRequest(request, createChannelsCallback(callback), ChannelsDataResponse::class.java)
        }
    }

    private fun createChannelsCallback(
            callback: ApiResponseCallback<IChannelsData>) : SocketsClient.Callback<ICometResponse> {
        return object : SocketsClient.Callback<ICometResponse> {
            override fun onResponse(response: ICometResponse) {
                LogHelper.d(TAG, "Socket response received")
                // The checks run in order, so a server error takes priority over the type and
                // content checks. A reply that is not IChannelsData, or that has empty channel
                // data, is only logged and the caller hears nothing. After the !is branch,
                // response is smart-cast to IChannelsData.
                when {
                    response.hasError() -> callback.onError(ApiError.getBuilder()
                            .setCode(response.getErrorCode())
                            .setType(-2)
                            .setMessage(response.getErrorMessage())
                            .setResponse(response)
                            .build())
                    response !is IChannelsData -> LogHelper.e(TAG, "Wrong response type")
                    response.getChannelsData().isEmpty() -> LogHelper.i(TAG, "Empty message")
                    else -> callback.onApiResponse(response)
                }
            }

            override fun onError(throwable: Throwable?) {
                LogHelper.e(TAG, "Comet response failed:\n${throwable.stackTraceToString()}")
                callback.onError(ApiErrorFactory.getInstance().createError(throwable))
            }
        }
    }

    /**
     * A null receiver gives an empty string; otherwise it returns the full printed stack trace.
     */
    private fun Throwable?.stackTraceToString(): String {
        val sw = StringWriter()
        this?.printStackTrace(PrintWriter(sw))
        return sw.toString()
    }
}
