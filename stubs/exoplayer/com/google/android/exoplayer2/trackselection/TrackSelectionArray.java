// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelectionArray (2.7-era API): the
// selected tracks, as named in Player.EventListener. The stand-in player selects none.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length;

    public TrackSelectionArray(int length) {
        this.length = length;
    }
}
