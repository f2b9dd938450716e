/*
 * Adds an encoded locale query parameter and a set of client headers to each request: a JSON
 * description of the client, a JSON array of response flags, the feature header, the device id and
 * a CSRF token taken from a cookie, before the base interceptor appends cookies. The two JSON
 * strings and the feature header are built once in the constructor, while the device id and the
 * token are read again for every request. Subclasses can drop the token or the cookies by
 * overriding addCsrfToken or addCookies, which prepareRequest reaches through dynamic dispatch.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

import ru.lorrevio.client.api.retrofit.MambaCookieManager;
import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;

public class Api6ClientInterceptor extends ApiClientInterceptor {

    private static final String TAG = Api6ClientInterceptor.class.getSimpleName();

    /**
     * The key is URL-encoded once, so its brackets become %5B and %5D, and it is added with
     * addEncodedQueryParameter so it is not encoded a second time. Every Java platform supports
     * UTF-8, so the fallback to the raw key is not expected to run.
     */
    private static final String localeKey;
    static {
        String encodedLocaleKey;
        try {
            encodedLocaleKey = URLEncoder.encode("_loc[locale]", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogHelper.e(TAG, "Failed to encode locale key: ", e);
            encodedLocaleKey = "_loc[locale]";
        }
        localeKey = encodedLocaleKey;
    }

    /**
     * Serialized by Gson into the client header, with internalBuild written under the hyphenated
     * name; build is an int and so appears as a bare number, 81, while internalBuild appears as
     * the string "4713".
     */
    class MambaClientHeader {

        String platform;

        String brand;

        int build;

        @SerializedName("internal-build")
        String internalBuild;

        private MambaClientHeader(){

        }
    }

    class MambaWrapObjectHeader {

        List<String> items = new ArrayList<>();

        private MambaWrapObjectHeader(){

        }

        /**
         * Joins the items into a JSON array by hand: the single item wrapResponseInObject gives
         * ["wrapResponseInObject"], two items a and b give ["a", "b"], and an empty list gives
         * [""].
         */
        private String toJsonArray(){

            StringBuilder sb = new StringBuilder();
            sb.append("[\"");
            sb.append(TextUtils.join("\", \"", items));
            sb.append("\"]");

            return sb.toString();
        }
    }

    private String clientHeaderJson;

    private String wrapHeaderJson;

    private String featureHeader;

    private final DeviceIdProvider deviceIdProvider;

    public Api6ClientInterceptor(ApiFeatureProvider apiFeatureProvider, DeviceIdProvider deviceIdProvider) {
        MambaClientHeader clientHeader = new MambaClientHeader();
        clientHeader.platform = "Android";
        String brand = String.valueOf("yonja");
        // Бренд с заглавной буквы
        clientHeader.brand = Character.toUpperCase(brand.charAt(0)) + brand.substring(1);
        clientHeader.build = Integer.valueOf("81");
        clientHeader.internalBuild = String.valueOf(4713);

        MambaWrapObjectHeader wrapHeader = new MambaWrapObjectHeader();
        wrapHeader.items.add("wrapResponseInObject");

        Gson gson = new Gson();
        clientHeaderJson = gson.toJson(clientHeader);
        wrapHeaderJson = wrapHeader.toJsonArray();
        featureHeader = apiFeatureProvider.getFeatureHeader();
        this.deviceIdProvider = deviceIdProvider;
    }

    /**
     * Добавляет локаль в GET параметры каждого API запроса
     * и служебные заголовки клиента
     */
    @Override
    protected Request prepareRequest(final Request request) {
        final HttpUrl.Builder urlBuilder = request.url().newBuilder();
        urlBuilder.addEncodedQueryParameter(localeKey, LocaleUtils.getLanguageWithCountryCode());

        Request.Builder requestBuilder = request.newBuilder()
                .url(urlBuilder.build())
                .addHeader("Mamba-Client", clientHeaderJson)
                .addHeader("Qapibara-Feature-Flags", wrapHeaderJson)
                .addHeader("Mamba-Features", featureHeader)
                .addHeader("Mamba-Device-Id", deviceIdProvider.getUniqueDeviceId());

        requestBuilder = addCsrfToken(requestBuilder.build()).newBuilder();
        final Request newRequest = requestBuilder.build();

        return super.prepareRequest(newRequest);
    }

    /**
     * Reads the cookie named s_post from the shared cookie manager at call time, so the token
     * follows the latest stored value of that cookie.
     */
    protected Request addCsrfToken(final Request request) {
        final Request newRequest = request.newBuilder()
                .addHeader("Csrf-Token", MambaCookieManager.getInstance().getCookieValueByName("s_post"))
                .build();
        return newRequest;
    }
}
