// Stand-in for com.google.android.exoplayer2.Timeline (2.7-era API): what the prepared source
// holds; here only whether it is a live stream.
package com.google.android.exoplayer2;

public final class Timeline {

    public final boolean isDynamic;

    public Timeline(boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    @Override
    public String toString() {
        return "Timeline{dynamic=" + isDynamic + "}";
    }
}
