/*
 * HLS and RTMP URLs of a stream plus the channel names for its live updates.
 */
package ru.lorrevio.client.model.api;

public interface IStreamParams {
    String getHlsUrl();
    String getRtmpUrl();
    String getBalanceChannel();
    String getGlyphsChannel();
    String getViewersChannel();
    String getStatusChannel();
    String getCommentsChannel();
}
