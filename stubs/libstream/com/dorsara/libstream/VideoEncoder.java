// Stand-in for com.dorsara.libstream.VideoEncoder (outside live-broadcast library, not to be had):
// the video encoder for one VideoConfig. This stand-in has no codec, so getEncoder() is null.
package com.dorsara.libstream;

import android.media.MediaCodec;

public class VideoEncoder {

    final VideoConfig mConfig;

    VideoEncoder(VideoConfig config) {
        mConfig = config;
    }

    /**
     * No codec in this stand-in.
     */
    public MediaCodec getEncoder() {
        return null;
    }

    /**
     * There is no codec to free.
     */
    public void release() {
    }
}
