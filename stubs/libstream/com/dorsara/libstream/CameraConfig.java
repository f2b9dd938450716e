// Stand-in for com.dorsara.libstream.CameraConfig (outside live-broadcast library, not to be had):
// one camera a GL streamer can show, by id, with its video size.
package com.dorsara.libstream;

public class CameraConfig {
    public String cameraId;
    public Streamer.Size videoSize;
}
