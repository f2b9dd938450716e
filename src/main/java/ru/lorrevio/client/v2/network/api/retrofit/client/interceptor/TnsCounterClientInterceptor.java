/*
 * Turns the base cookie step into a no-op, so requests pass through this interceptor unchanged.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.interceptor;

import okhttp3.Request;

public class TnsCounterClientInterceptor extends ApiClientInterceptor {

    @Override
    protected Request addCookies(Request request) {
        return request;
    }
}
