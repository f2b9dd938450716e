// Stand-in for com.google.android.exoplayer2.source.TrackGroupArray (2.7-era API): the tracks of a
// source, as named in Player.EventListener. The stand-in player exposes no tracks.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public final int length;

    public TrackGroupArray(int length) {
        this.length = length;
    }
}
