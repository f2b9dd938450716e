// Stand-in for com.dorsara.libstream.VideoConfig (outside live-broadcast library, not to be had):
// the video size and frame rate to capture and encode.
package com.dorsara.libstream;

public class VideoConfig {
    public Streamer.Size videoSize;
    public float fps;
}
