/*
 * Sets up the Instagram Retrofit client for ApiClientCreator: a Gson with no custom adapters, a
 * fixed v1 base URL, and an InstagramClientInterceptor built from the injected account gateway.
 * The base class reads these values once, when it first builds Retrofit, and reuses the resulting
 * InstagramClient proxy after that.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

import okhttp3.Interceptor;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.api.retrofit.client.InstagramClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.interceptor.InstagramClientInterceptor;

public class InstagramClientCreator extends ApiClientCreator<InstagramClient> {

    private final IAccountGateway accountGateway;

    @Inject
    InstagramClientCreator(IAccountGateway accountGateway) {
        // Passing the interface class lets the base class create the InstagramClient proxy from
        // its cached Retrofit.
        super(InstagramClient.class);

        this.accountGateway = accountGateway;
    }

    @Override
    protected Gson getGson() {
        return new GsonBuilder().create();
    }

    @Override
    protected Interceptor createRequestInterceptor() {
            return new InstagramClientInterceptor(accountGateway);
    }

    @Override
    protected String getEndpoint() {
        return "https://api.instagram.com/v1/";
    }

    @Override
    protected String getLogTag() {
        return "INSTAGRAM_API";
    }

    @Override
    protected boolean needSSLCheck() {
        return false;
    }
}
