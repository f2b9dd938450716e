/*
 * Builds the shared OkHttp client for API calls, leaving subclasses to supply the SSL decision,
 * request interceptor, log tag, Gson and endpoint. When needSSLCheck returns true, a custom X509
 * trust manager is built from a raw resource and put into a TLS context. Any failure there is
 * logged, and the client keeps OkHttp's default TLS setup. Every client shares one cookie manager
 * through a JavaNetCookieJar and uses timeouts that subclasses can override.
 */
package ru.lorrevio.client.v2.network.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.api.retrofit.MambaCookieManager;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.MambaX509TrustManager;

public abstract class BaseClientCreator {

    private static final String TAG = "BaseClientCreator";

    /**
     * Creating OkHttpClient with basic settings for connection
     */
    protected OkHttpClient createHttpClient() {
        MambaX509TrustManager mambaX509TrustManager = null;
        SSLSocketFactory sslSocketFactory = null;
        // The trust manager and factory stay null unless the check is enabled and every step
        // succeeds.
        if (needSSLCheck()) {
            try {
                mambaX509TrustManager = new MambaX509TrustManager(R.raw.mobile_api_ru);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                if (sslContext != null) {
                    sslContext.init(null, new TrustManager[]{mambaX509TrustManager}, null);
                    sslSocketFactory = sslContext.getSocketFactory();
                }
            } catch (Exception e) {
                LogHelper.e(TAG, "Error while getting trust manager or SocketFactory");
                e.printStackTrace();
            }
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // sslSocketFactory takes the factory together with its matching trust manager. If the
        // trust manager was built but the context setup threw, the factory is still null, so the
        // defaults apply.
        if (sslSocketFactory != null && mambaX509TrustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, mambaX509TrustManager);
        }

        // Interceptors run in the order they are added, so the logged request already includes
        // whatever the request interceptor changed. With the default values, connect and write
        // wait 10 seconds and reads wait 30.
        return builder
                .cookieJar(new JavaNetCookieJar(MambaCookieManager.getInstance()))
                .connectTimeout(getDefaultTimeoutInSeconds(), TimeUnit.SECONDS)
                .writeTimeout(getDefaultTimeoutInSeconds(), TimeUnit.SECONDS)
                .readTimeout(getReadTimeoutInSeconds(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(createRequestInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .build();
    }

    protected int getDefaultTimeoutInSeconds() {
        return 10;
    }

    public int getReadTimeoutInSeconds() {
        return 30;
    }

    private Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogHelper.d(getLogTag(), message);
            }
        });
        logging.setLevel(getLogLevel());
        return logging;
    }

    public HttpLoggingInterceptor.Level getLogLevel() {
        // BODY logs headers and bodies in debug builds; otherwise BASIC logs only the request and
        // response lines.
        return MambaApplication.IS_DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC;
    }

    /**
     * Returning false skips the custom trust manager entirely.
     */
    protected abstract boolean needSSLCheck();

    protected abstract Gson getGson();

    protected abstract String getEndpoint();

    protected abstract String getLogTag();

    protected abstract Interceptor createRequestInterceptor();

}
