/*
 * Wraps one OkHttp WebSocket and passes its events to an Android Handler created in connect.
 * OkHttp reports events on its own threads, so status changes, text replies and failures end up
 * handled on the thread that called connect. Callers call connect, wait for onConnectionOpened,
 * and only then call sendRequest. Each incoming text frame is parsed with the last registered
 * response class and handed to the last registered callback. disconnect drops the socket, the
 * listener, the callback and any queued messages.
 */
package ru.lorrevio.client.v2.network.api.sockets

import android.os.Handler

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.network.api.comet.request.ISocketsRequest
import ru.lorrevio.client.v2.network.api.data.comet.ICometResponse

class SocketsClient(
        private val okHttpClient: OkHttpClient,
        private val request: Request,
        private val gson: Gson
) : WebSocketListener() {

    enum class ConnectionStatus {
        DISCONNECTED,
        CONNECTED
    }

    interface ConnectionListener {
        fun onConnectionOpened()
        fun onConnectionFailed(throwable: Throwable?)
    }

    interface Callback<Response : ICometResponse> {
        fun onResponse(response: Response)
        fun onError(throwable: Throwable?)
    }

    companion object {
        private const val TAG = "SocketsClient"
    }

    private var webSocket: WebSocket? = null
    private var connectionListener: ConnectionListener? = null
    /**
     * Only one response class and callback are held at a time. Each sendRequest replaces both, and
     * they serve every later text frame until disconnect clears them.
     */
    private var responseClass: Class<out ICometResponse>? = null
    private var callback: Callback<in ICometResponse>? = null
    private var handler: Handler? = null
    /**
     * Written only in updateStatus and handleFailure, both reached through handler messages, and
     * read by isConnected.
     */
    private var connectionStatus = ConnectionStatus.DISCONNECTED

    fun connect(connectionListener: ConnectionListener) {
        LogHelper.d(TAG, "Create new socket. Url: ${request.url()}")
        this.connectionListener = connectionListener
        webSocket = okHttpClient.newWebSocket(request, this)
        // The Handler takes the current thread's Looper, so connect must run on a thread that has
        // one. Message code 0 carries a ConnectionStatus, 1 carries the raw text and 2 carries the
        // failure Throwable.
        handler = Handler(Handler.Callback {
            val what = it?.what
            val data = it?.obj
            when (what) {
                0 -> updateStatus(data as ConnectionStatus)
                1 -> handleResponse(data as String?)
                2 -> handleFailure(data as Throwable?)
            }
            // Returning true marks the message as handled.
            true
        })
    }

    /**
     * Если [closeOnFailure] true, то соединение закрывается немедленно: [WebSocket.cancel]
     * Если [closeOnFailure] false, то соединение закрывается с кодом 1000: [WebSocket.close]
     */
    fun disconnect(closeOnFailure: Boolean = false) {
        if (closeOnFailure) {
            LogHelper.d(TAG, "Close socket immediately")
            webSocket?.cancel()
        } else {
            LogHelper.d(TAG, "Close socket with code 1000")
            webSocket?.close(1000, null)
        }
        // Once the fields and pending messages are cleared, events still arriving from the old
        // socket find a null handler and are dropped.
        webSocket = null
        connectionListener = null
        callback = null
        responseClass = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Each OkHttp callback only posts a message, and the real work runs later on the handler's
     * thread.
     */
    override fun onOpen(webSocket: WebSocket?, response: Response?) {
        LogHelper.d(TAG, "Connection opened. Response: $response")
        val message = handler?.obtainMessage(0, ConnectionStatus.CONNECTED)
        handler?.sendMessage(message)
    }

    override fun onMessage(webSocket: WebSocket?, text: String?) {
        LogHelper.d(TAG, "Message received: $text")
        val message = handler?.obtainMessage(1, text)
        handler?.sendMessage(message)
    }

    /**
     * Binary frames are only logged and never reach the callback.
     */
    override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
        LogHelper.d(TAG, "Binary message received")
    }

    override fun onClosed(webSocket: WebSocket?, code: Int, reason: String?) {
        LogHelper.d(TAG, "Connection closed. Code: $code. Reason: $reason")
        val message = handler?.obtainMessage(0, ConnectionStatus.DISCONNECTED)
        handler?.sendMessage(message)
    }

    override fun onFailure(webSocket: WebSocket?, throwable: Throwable?, response: Response?) {
        LogHelper.e(TAG, "Websocket failure. ${throwable?.message ?: ""}")
        val message = handler?.obtainMessage(2, throwable)
        handler?.sendMessage(message)
    }

    fun isConnected() : Boolean {
        // Both checks are needed, because after disconnect the socket is null while the status
        // field can still read CONNECTED.
        return webSocket != null && connectionStatus == ConnectionStatus.CONNECTED
    }

    fun sendRequest(request: ISocketsRequest, callback: Callback<in ICometResponse>,
                    responseClass: Class<out ICometResponse>) {
        // When the socket is not connected, the request is dropped and the callback is never
        // invoked, so the caller gets no error.
        if (!isConnected()) {
            LogHelper.d(TAG, "Request failed. Socket not connected")
            return
        }
        this.callback = callback
        this.responseClass = responseClass
        val json = gson.toJson(request)
        LogHelper.d(TAG, "Request: $json")
        webSocket?.send(json)
    }

    private fun updateStatus(connectionStatus: ConnectionStatus) {
        this.connectionStatus = connectionStatus
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            connectionListener?.onConnectionOpened()
        }
    }

    private fun handleResponse(text: String?) {
        try {
            // Exceptions from parsing and exceptions thrown by the callback's own onResponse both
            // go to onError.
            callback?.onResponse(gson.fromJson(text, responseClass))
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }

    private fun handleFailure(throwable: Throwable?) {
        // The listener is notified before disconnect, because disconnect nulls it.
        // disconnect(true) cancels the socket at once.
        connectionListener?.onConnectionFailed(throwable)
        disconnect(true)
        // Set here because disconnect does not touch the status field.
        connectionStatus = ConnectionStatus.DISCONNECTED
    }

    override fun toString(): String {
        return "SocketsClient@${hashCode()}"
    }

}
