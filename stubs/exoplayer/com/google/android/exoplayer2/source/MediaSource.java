// Stand-in for com.google.android.exoplayer2.source.MediaSource (2.7-era API): media the stand-in
// SimpleExoPlayer prepares. A source reports once that it is loaded, or that it failed.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {

    interface Listener {
        void onSourceInfoRefreshed(Timeline timeline, Object manifest);

        void onSourceError(IOException error);
    }

    void prepareSource(Listener listener);

    void releaseSource();
}
