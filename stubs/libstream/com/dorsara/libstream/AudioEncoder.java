// Stand-in for com.dorsara.libstream.AudioEncoder (outside live-broadcast library, not to be had):
// the audio encoder for one AudioConfig. This stand-in has no codec, so getEncoder() is null.
package com.dorsara.libstream;

import android.media.MediaCodec;

public class AudioEncoder {

    final AudioConfig mConfig;

    AudioEncoder(AudioConfig config) {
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
