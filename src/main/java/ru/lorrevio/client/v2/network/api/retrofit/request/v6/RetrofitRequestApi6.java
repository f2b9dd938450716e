package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Base of the API v6 request bodies. The locale and client headers travel with every request
 * (Api6ClientInterceptor), so the body carries only each request's own fields.
 */
public abstract class RetrofitRequestApi6 {
}
