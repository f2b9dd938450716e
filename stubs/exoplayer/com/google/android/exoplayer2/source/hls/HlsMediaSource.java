// Stand-in for com.google.android.exoplayer2.source.hls.HlsMediaSource (2.7-era constructor with
// an event Handler and AdaptiveMediaSourceEventListener). Preparing it loads the HLS playlist
// through the data source factory on a background thread, retrying a failed load up to
// minLoadableRetryCount times one second apart, and reports each load to the event listener on
// the event handler. A loaded playlist (it must start with #EXTM3U) prepares the source; it is
// live while it has no #EXT-X-ENDLIST. Media segments are not loaded: nothing is played.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class HlsMediaSource implements MediaSource {

    private static final int DATA_TYPE_MANIFEST = 4;
    private static final int TRACK_TYPE_UNKNOWN = -1;
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Uri mManifestUri;
    private final DefaultHlsDataSourceFactory mDataSourceFactory;
    private final int mMinLoadableRetryCount;
    private final Handler mEventHandler;
    private final AdaptiveMediaSourceEventListener mEventListener;
    /** Bumped by each prepare and release; a load belongs to the generation it started in. */
    private volatile int mGeneration;

    public HlsMediaSource(Uri manifestUri, DefaultHlsDataSourceFactory dataSourceFactory, int minLoadableRetryCount,
                          Handler eventHandler, AdaptiveMediaSourceEventListener eventListener) {
        mManifestUri = manifestUri;
        mDataSourceFactory = dataSourceFactory;
        mMinLoadableRetryCount = minLoadableRetryCount;
        mEventHandler = eventHandler;
        mEventListener = eventListener;
    }

    @Override
    public void prepareSource(final Listener listener) {
        final int generation = ++mGeneration;
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                IOException lastError = null;
                for (int attempt = 0; attempt <= mMinLoadableRetryCount && generation == mGeneration; attempt++) {
                    if (attempt > 0) {
                        // The pause is a fixed second; ExoPlayer's loader retries the first
                        // failure at once and waits a second longer after each further failure, up
                        // to five seconds.
                        SystemClock.sleep(1000);
                    }
                    try {
                        String playlist = loadPlaylist(generation);
                        if (generation == mGeneration) {
                            // The playlist is loaded and reported once. ExoPlayer keeps refreshing
                            // a live playlist and reports each refresh, and it follows a master
                            // playlist to its media playlists.
                            listener.onSourceInfoRefreshed(new Timeline(!playlist.contains("#EXT-X-ENDLIST")), playlist);
                        }
                        return;
                    } catch (IOException e) {
                        lastError = e;
                    }
                }
                if (generation == mGeneration && lastError != null) {
                    listener.onSourceError(lastError);
                }
            }
        }, "HlsMediaSource:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    @Override
    public void releaseSource() {
        // Only the loader's later reports are dropped: the running load goes on and onLoadCanceled
        // is never sent, while ExoPlayer cancels the load on release.
        mGeneration++;
    }

    private String loadPlaylist(int generation) throws IOException {
        final DataSpec dataSpec = new DataSpec(mManifestUri);
        final long startMs = SystemClock.elapsedRealtime();
        post(generation, new Runnable() {
            @Override
            public void run() {
                mEventListener.onLoadStarted(dataSpec, DATA_TYPE_MANIFEST, TRACK_TYPE_UNKNOWN, null, 0, null,
                        TIME_UNSET, TIME_UNSET, startMs);
            }
        });
        DataSource dataSource = mDataSourceFactory.createDataSource(DATA_TYPE_MANIFEST);
        final ByteArrayOutputStream content = new ByteArrayOutputStream();
        try {
            dataSource.open(dataSpec);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                content.write(buffer, 0, read);
            }
            String playlist = content.toString("UTF-8");
            if (!playlist.trim().startsWith("#EXTM3U")) {
                throw new IOException("Input does not start with the #EXTM3U header.");
            }
            final long endMs = SystemClock.elapsedRealtime();
            post(generation, new Runnable() {
                @Override
                public void run() {
                    mEventListener.onLoadCompleted(dataSpec, DATA_TYPE_MANIFEST, TRACK_TYPE_UNKNOWN, null, 0, null,
                            TIME_UNSET, TIME_UNSET, endMs, endMs - startMs, content.size());
                }
            });
            return playlist;
        } catch (final IOException e) {
            final long endMs = SystemClock.elapsedRealtime();
            post(generation, new Runnable() {
                @Override
                public void run() {
                    mEventListener.onLoadError(dataSpec, DATA_TYPE_MANIFEST, TRACK_TYPE_UNKNOWN, null, 0, null,
                            TIME_UNSET, TIME_UNSET, endMs, endMs - startMs, content.size(), e, false);
                }
            });
            throw e;
        } finally {
            dataSource.close();
        }
    }

    private void post(int generation, Runnable event) {
        if (mEventHandler != null && mEventListener != null && generation == mGeneration) {
            mEventHandler.post(event);
        }
    }
}
