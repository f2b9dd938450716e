package ru.lorrevio.client.v2.stream.connection;

import com.dorsara.libstream.Streamer;

/**
 * One broadcast target. mode and auth are ordinals of {@link Streamer.MODE} and
 * {@link Streamer.AUTH}; a new connection sends audio and video with the default auth.
 */
public class Connection {
    public String url;
    public int mode;
    public int auth;
    public String username;
    public String password;

    public Connection(String url) {
        this.url = url;
        this.mode = Streamer.MODE.AUDIO_VIDEO.ordinal();
        this.auth = Streamer.AUTH.DEFAULT.ordinal();
    }

    @Override
    public String toString() {
        return "Connection{url=" + url + ", mode=" + Streamer.MODE.values()[mode] + ", auth=" + Streamer.AUTH.values()[auth] + "}";
    }
}
