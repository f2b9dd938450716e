/*
 * Generic base for Retrofit client creators: subclasses supply the Gson, the endpoint and the HTTP
 * settings, and this class builds one Retrofit and one service proxy per creator instance, then
 * reuses both.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.lorrevio.client.v2.network.api.BaseClientCreator;

public abstract class ApiClientCreator<ApiClientClass> extends BaseClientCreator {

    protected Class<ApiClientClass> mClass;
    private ApiClientClass client;
    private Retrofit retrofit;

    protected ApiClientCreator(Class<ApiClientClass> aClass) {
        this.mClass = aClass;
    }

    /**
     * Final, so subclasses change construction through buildClient; the first call builds the
     * proxy and later calls return the same one.
     */
    public final ApiClientClass create() {
        if (client == null) {
            client = buildClient();
        }

        return client;
    }

    protected ApiClientClass buildClient() {
        return getRetrofit().create(mClass);
    }

    protected Retrofit getRetrofit() {
        // The endpoint, the HTTP client and the Gson are read only here, on first use; Retrofit's
        // builder throws IllegalArgumentException if getEndpoint returns a URL it cannot parse.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getEndpoint())
                    .client(createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .build();

        }

        return retrofit;
    }

}
