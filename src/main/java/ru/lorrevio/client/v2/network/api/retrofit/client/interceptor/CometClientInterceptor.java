/*
 * Appends the oid and sid query parameters, fixed when the interceptor is constructed, to every
 * request. Its prepareRequest does not call the base implementation, so it sends no Cookie header.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.interceptor;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class CometClientInterceptor extends ApiClientInterceptor {

    public static final String GET_PARAM_OID = "oid";
    public static final String GET_PARAM_SID = "sid";

    /**
     * Текущий идентификатор пользователя, для которого запрашиваются комет-события
     */
    private String oid;

    /**
     * Текущий session id подключения для получения комет-событий
     */
    private String sid;

    public CometClientInterceptor(String oid, String sid) {
        this.oid = oid;
        this.sid = sid;
    }

    @Override
    protected Request prepareRequest(final Request request) {
        final HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // addQueryParameter appends rather than replaces, so a URL that already carries oid ends
        // up with a second one.
        urlBuilder.addQueryParameter(GET_PARAM_OID, oid);
        urlBuilder.addQueryParameter(GET_PARAM_SID, sid);

        final Request newRequest = request.newBuilder()
                .url(urlBuilder.build())
                .build();

        return newRequest;
    }
}
