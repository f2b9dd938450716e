// Stand-in for com.dorsara.libstream.StreamerSurface (outside live-broadcast library, not to be
// had): the streamer fed through an input Surface instead of a camera; StreamerSurfaceBuilder in
// src/main/java builds it. Like Streamer, it encodes and sends nothing.
package com.dorsara.libstream;

public class StreamerSurface extends Streamer {

    StreamerSurface(int maxBufferItems) {
        super(maxBufferItems);
    }
}
