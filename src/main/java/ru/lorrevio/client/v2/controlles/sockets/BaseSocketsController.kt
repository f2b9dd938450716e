/*
 * Keeps per-view-mediator socket state: one sockets client, one comet callback and one
 * reconnector, each in its own HashMap keyed by the mediator. bind creates or reuses the client
 * and records the callback, and unbind drops both. Reconnectors are managed by subclasses through
 * cacheReconnector and removeReconnectorFromCache and remain after unbind. Each store keeps the
 * first value: if an entry already exists for a mediator, the new value is ignored until the
 * matching remove. Each change that actually happens is logged with a dump of the whole map.
 */
package ru.lorrevio.client.v2.controlles.sockets

import java.util.HashMap

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.network.api.sockets.SocketsClient
import ru.lorrevio.client.v2.network.api.sockets.SocketsClientCreator
import ru.lorrevio.client.v2.view.mediators.ViewMediator
import ru.lorrevio.client.v2.view.stream.Reconnector

abstract class BaseSocketsController {

    /**
     * Keys rely on ViewMediator's equals and hashCode, so a mediator holds at most one entry per
     * map.
     */
    private val socketsClients = HashMap<ViewMediator<*>, SocketsClient>()
    private val callbacks = HashMap<ViewMediator<*>, Callbacks.CometSocketsCallback>()
    private val reconnectors = HashMap<ViewMediator<*>, Reconnector>()


    fun bind(mediator: ViewMediator<*>, endpoint: String, callback: Callbacks.CometSocketsCallback) {
        LogHelper.d(logTag, "Bind " + describeObject(mediator) + ", endpoint: " + endpoint)
        // The callback is stored before the endpoint check, so an empty endpoint throws with the
        // callback already recorded for this mediator.
        storeCallback(mediator, callback)
        if (endpoint.isEmpty()) throw IllegalArgumentException("Endpoint is empty")

        // When a client already exists for this mediator it is reused, and the endpoint argument
        // is not applied to it.
        var socketsClient = getSocketsClient(mediator)
        if (socketsClient == null) {
            socketsClient = SocketsClientCreator(endpoint).create()
        }

        // The client is non-null here because the null branch has just assigned a new one; for a
        // reused client the store does nothing.
        storeSocketsClient(mediator, socketsClient!!)
    }

    /**
     * The reconnector entry is left in place; a subclass must call removeReconnectorFromCache to
     * drop it.
     */
    fun unbind(mediator: ViewMediator<*>) {
        LogHelper.d(logTag, "Unbind " + describeObject(mediator))
        removeSocketsClient(mediator)
        removeCallback(mediator)
    }

    /**
     * True from a bind until the next unbind for this mediator.
     */
    protected fun isClientBounded(mediator: ViewMediator<*>): Boolean {
        return socketsClients.containsKey(mediator)
    }

    protected fun isReconnectorInited(mediator: ViewMediator<*>): Boolean {
        return reconnectors.containsKey(mediator)
    }

    protected fun getSocketsClient(mediator: ViewMediator<*>): SocketsClient? {
        return socketsClients[mediator]
    }

    protected fun extractCallback(mediator: ViewMediator<*>): Callbacks.CometSocketsCallback? {
        return callbacks[mediator]
    }

    protected fun getReconnector(mediator: ViewMediator<*>): Reconnector? {
        return reconnectors[mediator]
    }

    private fun storeSocketsClient(mediator: ViewMediator<*>, client: SocketsClient) {
        if (!socketsClients.containsKey(mediator)) {
            socketsClients[mediator] = client
            LogHelper.d(logTag, "Client " + socketsClients[mediator] +
                    " for mediator " + describeObject(mediator) +
                    " added to ClientsMap: ClientsMap" + describeMap(socketsClients)
            )
        }
    }

    private fun removeSocketsClient(mediator: ViewMediator<*>) {
        if (this.socketsClients.containsKey(mediator)) {
            val client = this.socketsClients.remove(mediator)
            LogHelper.d(logTag, "Client " + client?.let { describeObject(it) } +
                    " for mediator " + describeObject(mediator) + " " +
                    "removed from ClientsMap: ClientsMap" + describeMap(socketsClients)
            )
        }
    }

    private fun storeCallback(mediator: ViewMediator<*>, callback: Callbacks.CometSocketsCallback) {
        // A second bind with a different callback keeps the first one until unbind removes it.
        if (!this.callbacks.containsKey(mediator)) {
            this.callbacks[mediator] = callback
            LogHelper.d(logTag, "Callback " + describeObject(callback) +
                    " for mediator " + describeObject(mediator) + " " +
                    "added to CallbackMap: CallbackMap" + describeMap(callbacks)
            )
        }
    }

    private fun removeCallback(mediator: ViewMediator<*>) {
        if (this.callbacks.containsKey(mediator)) {
            val callback = this.callbacks.remove(mediator)
            LogHelper.d(logTag, "Callback " + callback?.let { describeObject(it) } +
                    " for mediator " + describeObject(mediator) + " " +
                    "removed from CallbackMap: CallbackMap" + describeMap(callbacks)
            )
        }
    }

    protected fun cacheReconnector(mediator: ViewMediator<*>, reconnector: Reconnector) {
        if (!this.reconnectors.containsKey(mediator)) {
            this.reconnectors[mediator] = reconnector
            LogHelper.d(logTag, "Reconnector " + reconnectors[mediator] +
                    " for mediator " + describeObject(mediator) +
                    " added to ReconnectorMap: ReconnectorMap" + describeMap(reconnectors)
            )
        }
    }

    protected fun removeReconnectorFromCache(mediator: ViewMediator<*>) {
        if (this.reconnectors.containsKey(mediator)) {
            val reconnector = this.reconnectors.remove(mediator)
            LogHelper.d(logTag, "Reconnector " + reconnector?.let { describeObject(it) } +
                    " for mediator " + describeObject(mediator) + " " +
                    "removed from ReconnectorMap: ReconnectorMap" + describeMap(reconnectors)
            )
        }
    }

    /**
     * Produces a one-line dump such as "[ {ViewMediator@12:Client@34} ]", writing null for a null
     * value; entry order follows HashMap iteration.
     */
    private fun <T> describeMap(map: HashMap<ViewMediator<*>, T>): String {
        val builder = StringBuilder()
        builder.append("[ ")
        for ((key, value) in map) {
            builder.append("{")
                    .append(describeObject(key))
                    .append(':')
                    .append(if (value != null) describeObject(value) else null)
                    .append("} ")
        }
        builder.append("]")
        return builder.toString()
    }

    /**
     * Callbacks get the fixed "CometSocketsCallback@" prefix whatever their runtime class, other
     * objects use their runtime class's simple name, and both append hashCode.
     */
    private fun describeObject(o: Any): String =
        if (o is Callbacks.CometSocketsCallback) "CometSocketsCallback@" + o.hashCode()
        else  o.javaClass.simpleName + "@" + o.hashCode()

    companion object {

        private const val logTag = "BaseSocketsController"
    }
}
