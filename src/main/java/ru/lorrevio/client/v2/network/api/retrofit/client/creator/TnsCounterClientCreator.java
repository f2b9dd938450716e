/*
 * Sets up the TnsCounterClient Retrofit client for ApiClientCreator with a Gson that has no custom
 * adapters, a fixed base URL, a TnsCounterClientInterceptor on requests and the TNS_COUNTER log
 * tag.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

import okhttp3.Interceptor;

import ru.lorrevio.client.v2.network.api.retrofit.client.TnsCounterClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.interceptor.TnsCounterClientInterceptor;

public class TnsCounterClientCreator extends ApiClientCreator<TnsCounterClient> {

    @Inject
    public TnsCounterClientCreator() {
        // No dependencies are needed; every setting is fixed in the overrides below, so the
        // factory can use a single shared instance.
        super(TnsCounterClient.class);
    }

    @Override
    protected Gson getGson() {
        return new GsonBuilder().create();
    }

    @Override
    protected Interceptor createRequestInterceptor() {
            return new TnsCounterClientInterceptor();
    }

    @Override
    protected String getEndpoint() {
        return " http://www.tns-counter.ru/";
    }

    @Override
    protected String getLogTag() {
        return "TNS_COUNTER";
    }

    @Override
    protected boolean needSSLCheck() {
        return false;
    }
}
