// Stand-in for com.google.android.exoplayer2.PlaybackParameters (2.7-era API): playback speed and
// pitch.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return "PlaybackParameters{speed=" + speed + ", pitch=" + pitch + "}";
    }
}
