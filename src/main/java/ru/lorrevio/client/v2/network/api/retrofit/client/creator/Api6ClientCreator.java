/*
 * Sets up the Api6 Retrofit client for ApiClientCreator. Gson reads dates in the yyyy-MM-dd
 * HH:mm:ss pattern and genders through GenderDeserializer. An Api6ClientInterceptor built from the
 * injected feature and device-id providers handles requests. The base URL is derived from the
 * current server and read once, when the base class first builds Retrofit.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

import okhttp3.Interceptor;

import ru.lorrevio.client.api.ServerInfo;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.interceptor.Api6ClientInterceptor;
import ru.lorrevio.client.v2.network.api.retrofit.serialization.GenderDeserializer;

public class Api6ClientCreator extends ApiClientCreator<Api6> {

    private final ApiFeatureProvider featureProvider;
    private final DeviceIdProvider deviceIdProvider;

    @Inject
    Api6ClientCreator(final ApiFeatureProvider featureProvider, final DeviceIdProvider deviceIdProvider) {
        super(Api6.class);
        this.featureProvider = featureProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    protected Gson getGson() {
        // The date pattern applies to Date fields in both directions: when responses are parsed
        // and when request bodies are serialized.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Gender.class, new GenderDeserializer())
                .create();
    }

    @Override
    protected Interceptor createRequestInterceptor() {
        return new Api6ClientInterceptor(featureProvider, deviceIdProvider);
    }

    @Override
    protected String getEndpoint() {
        // The trailing slash is required by Retrofit and keeps relative paths under v6/.
        // A server chosen in the settings (dev or custom host) serves v6 as well.
        ServerInfo.Server server = ServerInfo.getInstance().getCurrentServer();
        // A current server whose base URL does not end with ServerInfo.URL.API_URL gets /v6/
        // appended to that URL: a base URL B becomes B/v6/.
        if (!server.getBaseUrl().endsWith(ServerInfo.URL.API_URL)) {
            return server.getBaseUrl() + "/v6/";
        }
        // A base URL ending with API_URL does not use the server's own URL here; the fixed v6
        // endpoint is returned.
        return "https://api.service.example/v6/";
    }

    @Override
    protected String getLogTag() {
        return "MAIN_API6";
    }

    @Override
    protected boolean needSSLCheck() {
        return true;
    }
}
