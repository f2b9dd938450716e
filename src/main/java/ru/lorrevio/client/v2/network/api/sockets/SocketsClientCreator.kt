/*
 * Builds and caches a single SocketsClient for one endpoint string. The endpoint is split into a
 * URL without its query, which becomes the WebSocket request, and its oid and sid query
 * parameters, which are passed to a CometClientInterceptor. The Gson instance registers a custom
 * ChannelData deserializer. Logging uses BODY level in debug builds and HEADERS level otherwise.
 */
package ru.lorrevio.client.v2.network.api.sockets

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import ru.lorrevio.client.MambaApplication
import ru.lorrevio.client.model.api.v6.comet.ChannelData
import ru.lorrevio.client.v2.network.api.BaseClientCreator
import ru.lorrevio.client.v2.network.api.retrofit.client.interceptor.CometClientInterceptor
import ru.lorrevio.client.v2.network.api.retrofit.serialization.ChannelDataDeserializer

class SocketsClientCreator(endpoint: String) : BaseClientCreator() {

    private val uri = Uri.parse(endpoint)

    private val endpointUrl = uri.scheme + "://" + uri.authority + uri.encodedPath

    private var client: SocketsClient? = null

    override fun getGson(): Gson {
        return GsonBuilder()
                .registerTypeAdapter(ChannelData::class.java, ChannelDataDeserializer())
                .create()
    }

    override fun getEndpoint(): String {
        return endpointUrl
    }

    override fun createRequestInterceptor(): Interceptor {
        // getQueryParameter returns null when a parameter is absent, so the interceptor can
        // receive null for either value.
        val oid = uri.getQueryParameter("oid")
        val sid = uri.getQueryParameter("sid")
        return CometClientInterceptor(oid, sid)
    }

    override fun getLogLevel(): HttpLoggingInterceptor.Level {
        return if (MambaApplication.IS_DEBUG) {
            HttpLoggingInterceptor.Level.BODY
        } else HttpLoggingInterceptor.Level.HEADERS
    }

    override fun needSSLCheck(): Boolean {
        return true
    }

    override fun getLogTag(): String {
        return "COMET_SOCKETS_API"
    }

    fun create(): SocketsClient {
        // The client is built once per creator and later calls return the same instance, so its
        // OkHttp client, request and Gson are fixed at first use.
        if (client == null) {
            val okHttpClient = createHttpClient()
            val request = buildRequest()
            val gson = getGson()
            client = SocketsClient(okHttpClient, request, gson)
        }
        return client!!
    }

    private fun buildRequest(): Request {
        return Request.Builder()
                .url(endpointUrl)
                .build()
    }
}
