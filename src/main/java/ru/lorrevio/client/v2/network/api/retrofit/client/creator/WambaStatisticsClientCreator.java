/*
 * Sets up the WambaStatistics Retrofit client that posts mail-statistics clicks. A Gson with no
 * custom adapters serializes the request body, and requests go to a fixed statistics host. A
 * WambaStatisticsClientInterceptor built from the injected feature and device-id providers handles
 * requests. ApiClientCreator reads these settings once, when it first builds Retrofit, and reuses
 * the client afterwards.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;

import okhttp3.Interceptor;

import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;
import ru.lorrevio.client.v2.network.api.retrofit.client.WambaStatistics;
import ru.lorrevio.client.v2.network.api.retrofit.client.interceptor.WambaStatisticsClientInterceptor;

public class WambaStatisticsClientCreator extends ApiClientCreator<WambaStatistics> {

    private final ApiFeatureProvider featureProvider;
    private final DeviceIdProvider deviceIdProvider;

    @Inject
    WambaStatisticsClientCreator(final ApiFeatureProvider featureProvider,
                                 final DeviceIdProvider deviceIdProvider) {
        super(WambaStatistics.class);
        this.featureProvider = featureProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    protected Gson getGson() {
        // With no adapters registered, MailStatRequest and RetrofitResponseImpl are mapped by
        // Gson's default field-by-field reflection.
        return new GsonBuilder().create();
    }

    @Override
    protected Interceptor createRequestInterceptor() {
        return new WambaStatisticsClientInterceptor(featureProvider, deviceIdProvider);
    }

    @Override
    protected String getEndpoint() {
        return "http://statistics.service.example/";
    }

    @Override
    protected String getLogTag() {
        return "STAT_SERVER";
    }

    @Override
    protected boolean needSSLCheck() {
        return false;
    }
}
