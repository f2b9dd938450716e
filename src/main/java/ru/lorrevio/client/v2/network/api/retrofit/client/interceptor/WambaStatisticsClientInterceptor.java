/*
 * Keeps its parent's locale parameter and client headers but turns off both the CSRF token and the
 * cookie header, because the parent's prepareRequest reaches these two no-op overrides through
 * dynamic dispatch.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.interceptor;

import okhttp3.Request;

import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;

public class WambaStatisticsClientInterceptor extends Api6ClientInterceptor {

    public WambaStatisticsClientInterceptor(ApiFeatureProvider apiFeatureProvider, DeviceIdProvider deviceIdProvider) {
        super(apiFeatureProvider, deviceIdProvider);
    }

    @Override
    protected Request addCookies(Request request) {
        return request;
    }

    @Override
    protected Request addCsrfToken(Request request) {
        return request;
    }
}
