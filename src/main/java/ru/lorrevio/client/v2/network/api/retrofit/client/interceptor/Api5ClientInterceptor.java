/*
 * Adds a language query parameter, a request for timestamp-formatted dates and a feature header to
 * each request, then lets the base interceptor append the cookie header. The feature header value
 * is read once in the constructor and reused for every request.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.interceptor;

import okhttp3.HttpUrl;
import okhttp3.Request;

import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;

public class Api5ClientInterceptor extends ApiClientInterceptor {
    private final String featureHeader;

    public Api5ClientInterceptor(ApiFeatureProvider apiFeatureProvider) {
        featureHeader = apiFeatureProvider.getFeatureHeader();
    }

	/**
	 * Добавляет языковой идентификатор в GET параметры каждого API запроса
	 * Всегда просим отдавать даты в формате timestamp
	 */
	@Override
	protected Request prepareRequest(final Request request) {

        final HttpUrl url = request.url().newBuilder()
                .addQueryParameter("langId", LocaleUtils.getLanguageCode())
                .addQueryParameter("dateType", "timestamp")
                .build();

        final Request newRequest = request.newBuilder()
                .url(url)
                .addHeader("Mamba-Features", featureHeader)
                .build();

		return super.prepareRequest(newRequest);
	}


}
