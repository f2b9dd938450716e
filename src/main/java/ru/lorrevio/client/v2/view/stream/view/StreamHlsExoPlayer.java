/*
 * Plays HLS streams. createMediaSource builds an HlsMediaSource whose loads go through a
 * per-request data source. That source picks one of two HTTP factories by comparing each request
 * URI with the stream URI. Load errors reported to mediaSourceListener go to the base class's
 * onMediaSourceLoadError, which schedules a reconnect; every other event only logs or is ignored.
 * The cookie comes from the shared cookie store, matched by name and exact domain.
 */
package ru.lorrevio.client.v2.view.stream.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.net.HttpCookie;

import ru.lorrevio.client.R;
import ru.lorrevio.client.api.retrofit.MambaCookieManager;

/**
 * HLS player that sends the session cookie, when one matches the stream host, only with requests to
 * the stream's own scheme and host.
 */
public class StreamHlsExoPlayer extends StreamExoPlayer {

    /**
     * HlsMediaSource delivers these events through mHandler, which is passed to it below.
     */
    private AdaptiveMediaSourceEventListener mediaSourceListener = new AdaptiveMediaSourceEventListener() {
        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
            logMessage("onLoadStarted " + dataSpec);
        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
            logMessage("onLoadCompleted " + dataSpec);
        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
            logMessage("onLoadCanceled " + dataSpec);
        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
            logMessage("onLoadError " + dataSpec + ", was cancelled: " + wasCanceled);
            // Every load error, cancelled or not, takes the base class's reconnect path.
            onMediaSourceLoadError(error);
        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

        }
    };

    StreamHlsExoPlayer(Listener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected MediaSource createMediaSource(final Uri uri) {
        String appName = getContext().getString(R.string.app_name);
        // The same user agent, built from the app name resource, is used by both HTTP factories.
        String userAgent = Util.getUserAgent(getContext(), appName);
        // Connect and read timeouts are 8000 ms each, and true allows redirects between http and
        // https. Loads with the session cookie keep to their scheme, so it never goes to plain http.
        final DefaultHttpDataSourceFactory streamSource = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
        HttpCookie sessionCookie = findSessionCookie(uri.getHost());
        // Without a matching cookie both names refer to the same factory, so the per-request
        // choice changes nothing and redirects stay allowed for every load.
        final DefaultHttpDataSourceFactory sessionSource = sessionCookie == null ? streamSource
                : new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, false);
        if (sessionCookie != null) {
            // The header is set on the factory, so every source it creates sends it. The value is
            // HttpCookie.toString plus a semicolon; for a version-0 cookie that is name=value;.
            sessionSource.setDefaultRequestProperty("Cookie", sessionCookie + "" + ";");
        }
        // Only loads from the stream's own scheme and host carry the session cookie; segments on
        // other hosts are loaded without it.
        DataSource.Factory hostSource = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return new DataSource() {
                    // Chosen in open; read before open fails with a NullPointerException, while
                    // close before open does nothing.
                    private DataSource source;

                    @Override
                    public long open(DataSpec dataSpec) throws IOException {
                        // Scheme and host are compared ignoring case, and port and path are
                        // ignored: a request to the stream's host on another port still counts as
                        // own host. A request URI without a scheme compares false, while a stream
                        // URI without a scheme or host makes open throw.
                        boolean ownHost = uri.getScheme().equalsIgnoreCase(dataSpec.uri.getScheme())
                                && uri.getHost().equalsIgnoreCase(dataSpec.uri.getHost());
                        // A fresh underlying source for every open, so one wrapper can switch
                        // factories from one request to the next.
                        source = (ownHost ? sessionSource : streamSource).createDataSource();
                        return source.open(dataSpec);
                    }

                    @Override
                    public int read(byte[] buffer, int offset, int readLength) throws IOException {
                        return source.read(buffer, offset, readLength);
                    }

                    @Override
                    public void close() throws IOException {
                        if (source != null) {
                            source.close();
                        }
                    }
                };
            }
        };
        // DefaultDataSourceFactory serves local schemes such as file, asset and content itself and
        // hands network URIs to hostSource.
        DataSource.Factory ds = new DefaultDataSourceFactory(getContext(), null, hostSource);
        // The 1 is the HlsMediaSource minimum loadable retry count.
        return new HlsMediaSource(uri, new DefaultHlsDataSourceFactory(ds), 1, mHandler, mediaSourceListener);
    }

    @Nullable
    private HttpCookie findSessionCookie(String host) {
        // Returns null when the store is missing, has no cookie list, or the list is empty.
        if (MambaCookieManager.getInstance().getCookieStore() == null || MambaCookieManager.getInstance().getCookieStore().getCookies() == null || MambaCookieManager.getInstance().getCookieStore().getCookies().size() < 1)
            return null;
        for (HttpCookie cookie : MambaCookieManager.getInstance().getCookieStore().getCookies()) {
            // Returns the first cookie with that name (ignoring case) whose domain equals the host
            // exactly. A domain with a leading dot or a parent domain of the stream host does not
            // match.
            if ("mmbsid".equalsIgnoreCase(cookie.getName()) && host.equalsIgnoreCase(cookie.getDomain())) {
                return cookie;
            }
        }
        return null;
    }
}
