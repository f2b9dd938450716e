// Stand-in for com.google.android.exoplayer2.decoder.DecoderCounters (2.7-era API): decoder
// statistics handed to video listeners.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
