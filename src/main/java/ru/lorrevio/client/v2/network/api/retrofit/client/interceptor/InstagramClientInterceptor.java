/*
 * Adds the current session's access token as a query parameter, reading it from the account
 * gateway on every request, and runs the base cookie step but then strips every Cookie header from
 * the result.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.interceptor;

import android.support.annotation.Nullable;

import okhttp3.HttpUrl;
import okhttp3.Request;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.instagram.session.InstagramUser;

public class InstagramClientInterceptor extends ApiClientInterceptor {

    private final IAccountGateway accountGateway;

	public InstagramClientInterceptor(final IAccountGateway accountGateway) {
        this.accountGateway = accountGateway;
	}

	/**
	 * Добавляет access token текущей сессии в GET параметры каждого запроса
	 */
	@Override
	protected Request prepareRequest(final Request request) {

        final HttpUrl url = request.url().newBuilder()
                .addQueryParameter("access_token", getAccessToken())
                .build();

        final Request newRequest = request.newBuilder()
                .url(url)
                .build();

		// removeHeader deletes all Cookie headers, both the one just added by the base class and
		// any the incoming request already had.
		return super.prepareRequest(newRequest).newBuilder()
                .removeHeader("Cookie")
                .build();
	}


    /**
     * Отдает access token текущей сессии
     * @return access token
     */
    @Nullable
    public String getAccessToken(){
        // Stays null when the gateway has no user, and that null is what prepareRequest passes as
        // the parameter value.
        String accessToken = null;
        InstagramUser user = accountGateway.getInstagramUser();
        if(user != null)
            accessToken = user.getAccessToken();
        return accessToken;
    }
}
