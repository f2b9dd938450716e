// Stand-in for com.google.android.exoplayer2.trackselection.DefaultTrackSelector (2.7-era API):
// the track selector a player is created with.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    private final AdaptiveTrackSelection.Factory mAdaptiveTrackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
        mAdaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
