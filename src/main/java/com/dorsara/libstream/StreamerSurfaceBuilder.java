/*
 * Builds a StreamerSurface from the builder's stored settings, creating only the encoders the
 * requested mode needs. Builder state is copied into the streamer only after verify() passes and
 * every required encoder is usable. Otherwise any encoder already made is released and null is
 * returned. The no-argument build() asks for both audio and video.
 */
package com.dorsara.libstream;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class StreamerSurfaceBuilder extends StreamerBuilder {
    @Override
    public StreamerSurface build() {
        return build(Streamer.MODE.AUDIO_VIDEO);
    }

    public StreamerSurface build(Streamer.MODE mode) {
        final int maxBufferItems = mMaxBufferItems;
        // The streamer is allocated before verify(), so a failed verify still constructs one,
        // which is then dropped.
        final StreamerSurface streamer = new StreamerSurface(maxBufferItems);

        final boolean ok = this.verify();
        if (!ok) {
            return null;
        }
        boolean success = true;

        final AudioEncoder audioStream;
        // Audio is created for every mode except VIDEO_ONLY; it counts as usable only when both
        // the wrapper and its getEncoder() are non-null.
        if (mode != Streamer.MODE.VIDEO_ONLY) {
            audioStream = createAudioEncoder();
            final boolean enableAudioStream = (audioStream != null);
            boolean audioStreamOk = false;
            if (enableAudioStream) {
                if (audioStream.getEncoder() != null) {
                    audioStreamOk = true;
                }
            }
            if (!audioStreamOk) {
                success = false;
                Log.e("BuilderSurface", "Build failed: can't create audio encoder");
            }
        }
        else {
            audioStream = null;
        }
        final VideoEncoder videoStream;
        // Video is checked even if audio already failed, so both error messages can be logged in
        // one call.
        if (mode != Streamer.MODE.AUDIO_ONLY) {
            videoStream = createVideoEncoder();
            boolean videoStreamOk = false;
            if (videoStream != null) {
                if (videoStream.getEncoder() != null) {
                    videoStreamOk = true;
                }
            }
            if (!videoStreamOk) {
                success = false;
                Log.e("BuilderSurface", "Build failed: can't create video encoder");
            }
        }
        else {
            videoStream = null;
        }

        if (success) {
            streamer.setContext(mContext);
            streamer.setListener(mListener);
            // In a single-track mode the skipped encoder is passed here as null.
            streamer.setVideoEncoder(videoStream);
            streamer.setAudioEncoder(audioStream);

            streamer.setUserAgent(mUserAgent);
            // The encoding setup is applied last, after both encoders are attached.
            this.setEncodingSetup(streamer);
        }
        else {
            // Free whichever encoder was created before the failure
            if (audioStream != null) {
                audioStream.release();
            }
            if (videoStream != null) {
                videoStream.release();
            }
        }

        // Null comes from a failed verify() or from a failed encoder creation.
        return success ? streamer : null;
    }
}
