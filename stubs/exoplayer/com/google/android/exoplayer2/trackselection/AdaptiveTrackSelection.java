// Stand-in for com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection (2.7-era API:
// Factory(BandwidthMeter)): adaptive choice of the video track by measured bandwidth. The stand-in
// player selects no tracks.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        final DefaultBandwidthMeter mBandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            mBandwidthMeter = bandwidthMeter;
        }
    }
}
