/*
 * Builds and sends a heartbeat request for a fixed set of stream ids, each mapped in the companion
 * to hard-coded channel parameters. sendTnsHeartBitInformation gathers the stream's parameters,
 * two timestamps, fixed event and device values, a stored unique id and the package name into an
 * aggregator. The aggregator's toParameterString joins every part with colons before the network
 * call runs. Results are only logged. The unique id is persisted through sessionSettingsGateway
 * and is created only when none is stored.
 */
package ru.lorrevio.client.v2.controlles.stream

import android.content.Context
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager
import ru.lorrevio.client.v2.network.api.error.ApiError

@Singleton
class TnsCounterController @Inject
constructor(private val context: Context,
            private val networkCallsManager: MambaNetworkCallsManager,
            private val sessionSettingsGateway: ISessionSettingsGateway)
{

    // True only for stream ids 100 to 103, the keys of channelParametersByStreamId; any other id
    // gets no heartbeat.
    fun shouldSendTnsHeartBitInformation(streamId: Int): Boolean
    {
        return channelParametersByStreamId.containsKey(streamId)
    }

    /**
     * Отправка heart bit счетчика на сервер TNS
     *
     * @param streamId int
     */
    fun sendTnsHeartBitInformation(streamId: Int)
    {
        if (!shouldSendTnsHeartBitInformation(streamId)) {
            LogHelper.d(logTag, "Tns counter is not supported for this stream id = $streamId")
            return
        }

        val parameters = channelParametersByStreamId[streamId]
        if (parameters == null) {
            LogHelper.e(logTag, "Channels parameters for stream id $streamId not found")
            return
        }

        // Whole seconds since the epoch; fts is set one second earlier, so now = 1000 gives
        // fts:999 and vts:1000.
        val now = System.currentTimeMillis() / 1000 // Unix Time Stamp (в секундах)

        val aggregator = TnsChannelParametersAggregator()

        // The order of addParameter calls is the order in the final string, because the aggregator
        // joins its list in insertion order.
        aggregator.addParameter(parameters)

        aggregator.addParameter(TnsParameter("fts", (now - 1).toString()))

        aggregator.addParameter(TnsParameter("vts", now.toString()))

        aggregator.addParameter(EVTP_PARAMETER)

        aggregator.addParameter(DVTP_PARAMETER)

        // Уникальный идентификатор пользователя, создается один раз
        val adid = getOrCreateTnsUniqueId()
        aggregator.addParameter(TnsParameter("adid", adid))

        val packageName = context.packageName
        aggregator.addParameter(TnsParameter("app", packageName))

        LogHelper.d(logTag, "Send tns data for stream " + streamId + ":\n" +
                "params = " + aggregator.toParameterString() + "\n" +
                "accountName = " + parameters.accountName + ", tmSec = " + parameters.tmSecName);

        // The request is only started by execute(). Account and tmSec names go as separate
        // arguments, not inside the parameter string. Both callbacks just log, so a failed
        // heartbeat is not retried here.
        networkCallsManager.sendTnsCounter(aggregator.toParameterString(),
                parameters.accountName, parameters.tmSecName,
                object : ApiResponseCallback<Void>() {
                    override fun onApiResponse(responseData: Void?) {
                        LogHelper.d(logTag, "TNS counter heart bit for stream " + streamId + " was sent")
                    }

                    override fun onError(error: ApiError?) {
                        LogHelper.e(logTag, "TNS counter heart bit for stream " + streamId + " was not sent")
                    }
                }).execute()
    }

    // Null and empty both count as missing, and a new random UUID is saved in that case. The
    // stored form keeps its hyphens and every read strips them, so a 36-character UUID is returned
    // as 32 characters.
    private fun getOrCreateTnsUniqueId(): String
    {
        var tnsUniqueId: String? = sessionSettingsGateway.getTnsUniqueId()
        if (tnsUniqueId.isNullOrEmpty()) {
            tnsUniqueId = UUID.randomUUID().toString()
            sessionSettingsGateway.setTnsUniqueId(tnsUniqueId)
        }

        return tnsUniqueId.replace("-", "")
    }

    private interface ITnsParameter
    {
        fun toParameterString(): String
    }

    // Renders as name:value; a null value appears as the text null through the string template.
    private class TnsParameter internal constructor(private val name: String, private val value: String?) : ITnsParameter
    {
        override fun toParameterString(): String
        {
            return "$name:$value"
        }
    }

    // Only catId, vcId and vcVersion go into the parameter string, while accountName and tmSecName
    // are read directly by the sender. With the default vcVersion, the values 3 and 12425 render
    // as catid:3:vcid:12425:vcver:0.
    private data class TnsChannelParameters internal constructor(
            private val catId: Int,
            private val vcId: Int,
            internal val accountName: String,
            internal val tmSecName: String,
            private val vcVersion: Int = 0) : ITnsParameter
    {
        override fun toParameterString(): String
        {
            return "catid:$catId:vcid:$vcId:vcver:$vcVersion"
        }
    }

    // Is itself an ITnsParameter, so nested parts flatten into one colon-separated text: adding
    // catid:3:vcid:12425:vcver:0 and then evtp:1 yields catid:3:vcid:12425:vcver:0:evtp:1.
    private class TnsChannelParametersAggregator : ITnsParameter
    {
        private val parameters: MutableList<ITnsParameter> = mutableListOf()

        override fun toParameterString(): String
        {
            return parameters.joinToString(separator = ":", transform = { it.toParameterString() })
        }

        fun addParameter(parameter: ITnsParameter)
        {
            parameters.add(parameter)
        }
    }

    companion object
    {
        private val logTag = TnsCounterController::class.java.simpleName

        /**
         * Hard code parameters for TNS counter
         */
        private val channelParametersVcId12425 = TnsChannelParameters(3, 12425, "tnt_tv", "tnt_tnt-hb30-mamba")
        private val channelParametersVcId12388 = TnsChannelParameters(3, 12388, "tnt_tv", "tnt_tnt-hb30-mamba")
        private val channelParametersVcId12730 = TnsChannelParameters(3, 12730, "tnt_tv", "tnt_tnt-hb30-mamba")
        private val channelParametersMatchTv = TnsChannelParameters(16, 1, "match_tv", "matchtv_match-hb30-mamba")

        // Shared fixed values that are added to every heartbeat in the same position.
        private val EVTP_PARAMETER = TnsParameter("evtp", "1")
        private val DVTP_PARAMETER = TnsParameter("dvtp", "3")

        /**
         * Mapping between stream ids and tns counter parameters
         */
        private val channelParametersByStreamId: Map<Int, TnsChannelParameters> = mapOf(
                100 to channelParametersVcId12425,
                101 to channelParametersVcId12730,
                102 to channelParametersMatchTv,
                103 to channelParametersVcId12388
        )
    }
}
