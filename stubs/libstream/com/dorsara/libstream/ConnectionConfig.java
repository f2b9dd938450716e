// Stand-in for com.dorsara.libstream.ConnectionConfig (outside live-broadcast library, not to be
// had): where and how one connection sends the stream.
package com.dorsara.libstream;

public class ConnectionConfig {
    public String uri;
    public Streamer.MODE mode = Streamer.MODE.AUDIO_VIDEO;
    public Streamer.AUTH auth = Streamer.AUTH.DEFAULT;
    public String username;
    public String password;
}
