/*
 * Base OkHttp interceptor that passes each request through prepareRequest before proceeding down
 * the chain; by default that step only adds a Cookie header built from the shared cookie store,
 * and subclasses override prepareRequest or addCookies to add parameters or drop the cookies.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.interceptor;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.lorrevio.client.api.retrofit.MambaCookieManager;

public class ApiClientInterceptor implements Interceptor {

    /**
     * Добавляет нужные куки к каждому запросу к api
     */
    protected Request prepareRequest(Request request) {

        return addCookies(request);
    }

    protected Request addCookies(Request request) {

        StringBuilder cookieString = new StringBuilder();
        List<HttpCookie> cookies = MambaCookieManager.getInstance().getCookieStore().getCookies();

        // Joins cookies as name=value pairs separated by "; ", so cookies a=1 and b=2 give "a=1;
        // b=2"; with no cookies the header is still added, with an empty value.
        for (HttpCookie cookie : cookies) {
            if (!cookieString.toString().equals("")) {
                cookieString.append("; ");
            }
            cookieString.append(cookie.getName());
            cookieString.append("=");
            cookieString.append(cookie.getValue());
        }

        final Request newRequest = request.newBuilder()
                .addHeader("Cookie", cookieString.toString())
                .build();

        return newRequest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        return chain.proceed(prepareRequest(chain.request()));
    }
}
