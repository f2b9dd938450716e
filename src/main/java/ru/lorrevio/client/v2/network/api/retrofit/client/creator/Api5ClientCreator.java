/*
 * Sets up the Api5 Retrofit client by answering ApiClientCreator's hooks: the Gson converter, the
 * base URL, the request interceptor, the log tag and the SSL-check flag. The Gson adds custom
 * deserializers for form fields, promo banners and tests. The base URL comes from the currently
 * selected server, and every request goes through an Api5ClientInterceptor that holds the injected
 * feature provider.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

import okhttp3.Interceptor;

import ru.lorrevio.client.api.ServerInfo;
import ru.lorrevio.client.api.retrofit.FieldDeserializer;
import ru.lorrevio.client.api.retrofit.PromoMambaBannerTypeAdapter;
import ru.lorrevio.client.api.retrofit.TestsDeserializer;
import ru.lorrevio.client.model.Tests;
import ru.lorrevio.client.model.promo.PromoMambaBanner;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.interceptor.Api5ClientInterceptor;

public class Api5ClientCreator extends ApiClientCreator<Api5> {

    private final ApiFeatureProvider featureProvider;

    @Inject
    Api5ClientCreator(final ApiFeatureProvider featureProvider) {
        super(Api5.class);
        this.featureProvider = featureProvider;
    }

    @Override
    protected Gson getGson() {
        // A new Gson is built on each call, and ApiClientCreator.getRetrofit calls this only while
        // its cached Retrofit is still null, so these adapters are fixed for the life of the
        // client.
        return new GsonBuilder()
                .registerTypeAdapter(Field.class, new FieldDeserializer())
                .registerTypeAdapter(PromoMambaBanner.class, new PromoMambaBannerTypeAdapter())
                .registerTypeAdapter(Tests.class, new TestsDeserializer())
                .create();
    }

    @Override
    protected String getEndpoint() {
        // The server is read only when Retrofit is first built, so picking another server later
        // leaves an already-built client on the old URL.
        return ServerInfo.getInstance().getCurrentServer().getBaseApiUrl();
    }

    @Override
    protected Interceptor createRequestInterceptor() {
        return new Api5ClientInterceptor(featureProvider);
    }

    @Override
    protected String getLogTag() {
        return "MAIN_API5";
    }

    @Override
    protected boolean needSSLCheck() {
        return true;
    }


}
