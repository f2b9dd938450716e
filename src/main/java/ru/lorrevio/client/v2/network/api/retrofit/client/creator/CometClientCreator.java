/*
 * Builds the Comet Retrofit client from a single comet URL. The constructor cuts that URL down to
 * a base endpoint of scheme and authority and keeps the parsed Uri. The oid and sid query
 * parameters are read from that Uri when the base class asks for the request interceptor. Gson
 * gets a ChannelData deserializer. The default and read timeouts are both raised to 600 seconds.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;

import ru.lorrevio.client.model.api.v6.comet.ChannelData;
import ru.lorrevio.client.v2.network.api.retrofit.client.CometClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.interceptor.CometClientInterceptor;
import ru.lorrevio.client.v2.network.api.retrofit.serialization.ChannelDataDeserializer;

public class CometClientCreator extends ApiClientCreator<CometClient> {

    private String endpoint;
    private Uri uri;

    public CometClientCreator(String cometUrl) {
        super(CometClient.class);
        parseUrl(cometUrl);
    }

    private void parseUrl(String cometUrl) {
        uri = Uri.parse(cometUrl);
        endpoint = uri.getScheme() + "://" + uri.getAuthority() + "/";
    }

    @Override
    protected Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(ChannelData.class, new ChannelDataDeserializer())
                .create();
    }

    @Override
    protected String getEndpoint() {
        return endpoint;
    }

    @Override
    protected Interceptor createRequestInterceptor() {
        // A parameter missing from the URL comes back as null and is passed to
        // CometClientInterceptor unchanged.
        final String oid = uri.getQueryParameter("oid");
        final String sid = uri.getQueryParameter("sid");
        return new CometClientInterceptor(oid, sid);
    }

    @Override
    protected String getLogTag() {
        return "COMET_API";
    }

    @Override
    protected boolean needSSLCheck() {
        return true;
    }

    /**
     * @return default timeout in seconds for Comet
     */
    @Override
    protected int getDefaultTimeoutInSeconds() {
        return 10 * 60; // 10 min
    }

    /**
     * @return read default timeout in seconds for Comet
     */
    @Override
    public int getReadTimeoutInSeconds() {
        return 10 * 60; // 10 min
    }

}
