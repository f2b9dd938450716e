/*
 * Keeps one socket connection per view mediator open and subscribed to a list of channels,
 * retrying through a cached Reconnector. startReconnection builds a connector whose onConnect runs
 * openConnection. openConnection checks the view, the binding and the network, then opens the
 * socket and on success calls subscribeToChannels, which hands messenger content to
 * dispatchMessengerContent. Reconnectors, socket clients and callbacks are looked up per mediator
 * through helpers such as getReconnector and cacheReconnector. lastCursor is a single value shared
 * by every mediator, so an event is forwarded only when its cursor is larger than any cursor seen
 * before. closeConnection ends both the socket and the retrying.
 */
package ru.lorrevio.client.v2.controlles.sockets

import android.os.Handler
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.model.api.IEventIgnore
import ru.lorrevio.client.model.api.IMessageEvent
import ru.lorrevio.client.model.api.IMessagesReadEvent
import ru.lorrevio.client.model.api.IMessengerContent
import ru.lorrevio.client.model.api.v6.comet.channel.Channel
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.util.MambaUtils
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.api.data.comet.IChannelsData
import ru.lorrevio.client.v2.network.api.error.ApiError
import ru.lorrevio.client.v2.network.api.sockets.SocketsNetworkManager
import ru.lorrevio.client.v2.view.mediators.ViewMediator
import ru.lorrevio.client.v2.view.stream.Reconnector

@Singleton
class CometSocketsController @Inject
constructor(
        private val socketsNetworkManager: SocketsNetworkManager)
    : BaseSocketsController()
{
    // Highest cursor forwarded so far, starting at 0, so a first event with cursor 0 or below is
    // dropped. For example, after cursor 7 is dispatched, a repeat of 7 or an older 5 is skipped
    // and 8 is passed on.
    private var lastCursor: Long = 0

    /**
     * При возникновении какой-либо ошибки во время подключения к каналам, этот контроллер будет пытаться переподключиться
     *
     * @param mediator ViewMediator
     * @param channels List
     */
    fun startReconnection(mediator: ViewMediator<*>, channels: List<Channel>)
    {
        // Only one reconnector is allowed per mediator: a second call while one is cached just
        // logs and returns, so the channels from the first call stay in use.
        if (isReconnectorInited(mediator)) {
            LogHelper.e(logTag, "Reconnector already initialized")
            return
        }

        // The connector ties retries back into this controller: each attempt runs openConnection
        // with the same mediator and channels.
        val connector = object : Reconnector.IConnector {
            override fun onConnect() {
                openConnection(mediator, channels)
            }

            // When attempts run out, the view's callback gets onError and the reconnector is
            // stopped and removed from the cache, so a later startReconnection can create a fresh
            // one.
            override fun onConnectionAttemptsExceed() {
                extractCallback(mediator)?.onError()

                val reconnector = getReconnector(mediator)
                reconnector?.stop()
                removeReconnectorFromCache(mediator)
            }
        }

        val reconnector = Reconnector(Handler(), 10000L, 5, connector)
        // Cached before start so that openConnection, run from onConnect, can find it through
        // getReconnector.
        cacheReconnector(mediator, reconnector)

        reconnector.start()
    }

    /**
     * @param mediator ViewMediator
     *
     * При вызове этого метода, соединение сбросится и реконнектор будет остановлен
     */
    fun closeConnection(mediator: ViewMediator<*>)
    {
        LogHelper.d(logTag, "Close socket connection for $mediator")

        // Closes the socket client the mediator maps to, then stops and uncaches the reconnector
        // so no pending attempt reopens the connection.
        socketsNetworkManager.closeSocketsConnection(getSocketsClient(mediator))

        getReconnector(mediator)?.stop()
        removeReconnectorFromCache(mediator)
    }

    /**
     * @param mediator ViewMediator
     * @param channels List
     *
     * Открывает соединение, затем подписывается к переданным каналам.
     * В случае наличия проблем с сетью, будет сделано несколько попыток повторного подключения
     */
    private fun openConnection(mediator: ViewMediator<*>, channels: List<Channel>)
    {
        LogHelper.d(logTag, "Open socket connection for mediator $mediator")
        // Fetched once here so the checks below can stop or delay retries; it is null if nothing
        // is cached for this mediator.
        val reconnector = getReconnector(mediator)

        /** Если во время подключения к каналам вью не готова, мы останавливаем реконнектор */
        if (mediator.view == null) {
            LogHelper.e(logTag, "View is not ready, mediator $mediator")
            // Stopped but not removed from the cache, unlike in closeConnection, and the view's
            // callback is not told.
            reconnector?.stop()
            return
        }

        /** Если медиатор больше не привязан отсоединяем реконнектор */
        if (!isClientBounded(mediator)) {
            LogHelper.e(logTag, "Can not subscribe to channels, mediator is not bounded")
            // Unlike the missing-view case, the view's callback is told of the failure here.
            extractCallback(mediator)?.onError()
            reconnector?.stop()
            return
        }

        /** Проверяем доступность сетей и пытаемся повторно опросить каналы с задежкой */
        val activityContext = mediator.activityContext
        if (activityContext == null || !MambaUtils.isNetworkConnected(activityContext)) {
            LogHelper.e(logTag, "Network unavailable. Try to reconnect")
            // Schedules another attempt instead of failing; a missing activity context is handled
            // the same way as no network.
            reconnector?.startDelayed()
            return
        }

        val callback = object : ApiResponseCallback<Nothing>() {
            override fun onApiResponse(responseData: Nothing?) {
                // Success stops retrying before subscribing; if the subscription then fails, its
                // onError restarts delayed attempts through the cached reconnector.
                reconnector?.stop()
                subscribeToChannels(mediator, channels)
            }

            override fun onError(error: ApiError?) {
                LogHelper.e(logTag, "Failed to connect. ${error?.message ?: ""}")
                // Looks the reconnector up again when the failure happens instead of using the
                // captured one, so it acts on whatever is cached at that moment.
                getReconnector(mediator)?.startDelayed()
            }
        }

        socketsNetworkManager.openSocketsConnection(getSocketsClient(mediator), callback)
    }

    private fun subscribeToChannels(mediator: ViewMediator<*>, channels: List<Channel>)
    {
        LogHelper.d(logTag, "Connection opened.")

        val callback = object : ApiResponseCallback<IChannelsData>() {
            override fun onApiResponse(responseData: IChannelsData) {
                LogHelper.d(logTag, "Channels data received")
                // One response can carry several channel entries, and each is checked on its own.
                for (channelData in responseData.channelsData) {
                    val content = channelData.content
                    // Only IMessengerContent is forwarded; any other content type is ignored
                    // without a log line.
                    when (content) {
                        is IMessengerContent -> dispatchMessengerContent(mediator, content, channelData.cursor)
                    }
                }
            }

            override fun onError(error: ApiError?) {
                LogHelper.e(logTag, "Failed to subscribe channels. ${error?.message ?: ""}")
                val reconnector = getReconnector(mediator)
                // If the reconnector has already been removed, a subscription failure ends with
                // only the log line.
                if (reconnector != null) {
                    reconnector.startDelayed()
                }
            }
        }

        socketsNetworkManager.subscribeToChannels(getSocketsClient(mediator), channels, callback)
    }

    private fun dispatchMessengerContent(mediator: ViewMediator<*>, content: IMessengerContent, cursor: Long)
    {
        val callback = extractCallback(mediator)
        // Messenger events need a MessagesCometCallback; with any other callback or none, the
        // event is dropped before the cursor is checked, so lastCursor stays unchanged.
        if (callback !is Callbacks.MessagesCometCallback) {
            LogHelper.e(logTag, "Wrong callback type")
            return
        }

        // Отрезаем уже использованные курсоры.
        if (cursor <= lastCursor) {
            LogHelper.i(logTag, "Skip outdated message")
            return
        }

        LogHelper.d(logTag, "Last cursor: $lastCursor, current cursor: $cursor")
        // The cursor advances before the type is checked, so content of an unknown type still uses
        // up its cursor.
        lastCursor = cursor

        when (content) {
            is IMessageEvent -> callback.onMessageReceived(content)
            is IMessagesReadEvent -> callback.onMessagesRead(content)
            is IEventIgnore -> callback.onIgnored(content)
            else -> LogHelper.e(logTag, "Unknown channel content type")
        }
    }

    companion object
    {
        private val logTag = CometSocketsController::class.java.simpleName
    }
}
