// Stand-in for com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (2.7-era API): the
// bandwidth estimate for adaptive track selection. Nothing is streamed through the stand-in
// player, so there is no estimate.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {

    public static final long NO_ESTIMATE = -1;

    public long getBitrateEstimate() {
        return NO_ESTIMATE;
    }
}
