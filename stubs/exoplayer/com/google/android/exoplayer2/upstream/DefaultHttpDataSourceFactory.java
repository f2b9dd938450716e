// Stand-in for com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory (2.7-era API
// with setDefaultRequestProperty): HTTP data sources over HttpURLConnection with the user agent,
// timeouts, default request properties and redirect rule given here. Redirects (at most 20) are
// followed; between http and https only when cross-protocol redirects are allowed.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private static final int MAX_REDIRECTS = 20;

    private final String mUserAgent;
    private final TransferListener mListener;
    private final int mConnectTimeoutMillis;
    private final int mReadTimeoutMillis;
    private final boolean mAllowCrossProtocolRedirects;
    private final Map<String, String> mDefaultRequestProperties = new HashMap<>();

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        mUserAgent = userAgent;
        mListener = listener;
        mConnectTimeoutMillis = connectTimeoutMillis;
        mReadTimeoutMillis = readTimeoutMillis;
        mAllowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    public synchronized void setDefaultRequestProperty(String name, String value) {
        mDefaultRequestProperties.put(name, value);
    }

    @Override
    public synchronized DataSource createDataSource() {
        return new HttpDataSource(new HashMap<>(mDefaultRequestProperties));
    }

    private final class HttpDataSource implements DataSource {

        private final Map<String, String> mRequestProperties;
        private HttpURLConnection mConnection;
        private InputStream mInputStream;

        HttpDataSource(Map<String, String> requestProperties) {
            mRequestProperties = requestProperties;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            URL url = new URL(dataSpec.uri.toString());
            for (int redirects = 0; ; redirects++) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(mConnectTimeoutMillis);
                connection.setReadTimeout(mReadTimeoutMillis);
                connection.setInstanceFollowRedirects(false);
                for (Map.Entry<String, String> property : mRequestProperties.entrySet()) {
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
                connection.setRequestProperty("User-Agent", mUserAgent);
                int code = connection.getResponseCode();
                // Any code from 300 to 308 that has a Location header counts as a redirect, 304 to
                // 306 included; ExoPlayer follows only 300 to 303, 307 and 308.
                if (code >= 300 && code <= 308 && connection.getHeaderField("Location") != null) {
                    URL target = new URL(url, connection.getHeaderField("Location"));
                    connection.disconnect();
                    if (redirects >= MAX_REDIRECTS) {
                        throw new IOException("Too many redirects: " + redirects);
                    }
                    if (!target.getProtocol().equals(url.getProtocol()) && !mAllowCrossProtocolRedirects) {
                        throw new IOException("Disallowed cross-protocol redirect (" + url.getProtocol() + " to " + target.getProtocol() + ")");
                    }
                    url = target;
                    continue;
                }
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    // A plain IOException; ExoPlayer throws an InvalidResponseCodeException that
                    // carries the response code and headers.
                    throw new IOException("Response code: " + code);
                }
                mConnection = connection;
                mInputStream = connection.getInputStream();
                return connection.getContentLength();
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            return mInputStream.read(buffer, offset, readLength);
        }

        @Override
        public void close() throws IOException {
            try {
                if (mInputStream != null) {
                    mInputStream.close();
                }
            } finally {
                mInputStream = null;
                if (mConnection != null) {
                    mConnection.disconnect();
                    mConnection = null;
                }
                if (mListener != null) {
                    // Only the end of a transfer is reported, on every close, even after a failed
                    // open; ExoPlayer also reports the start and the bytes moved, and reports the
                    // end only for an opened source.
                    mListener.onTransferEnd(this);
                }
            }
        }
    }
}
