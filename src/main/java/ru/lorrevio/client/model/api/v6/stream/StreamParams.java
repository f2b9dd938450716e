/*
 * Gson model of the connection parameters for a stream: an RTMP URL, an HLS URL, and the names of
 * the comments, glyphs, viewers, status and balance channels. Each getter returns its raw JSON
 * string, which is null when the key is absent from the response.
 */
package ru.lorrevio.client.model.api.v6.stream;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamParams;

/**
 *   "rtmpUrl":"rtmp:\/\/media.example\/live_streams\/",
 *   "commentsChannel":"stream\/123456",
 *   "viewersChannel":"stream\/123456\/users",
 *   "glyphsChannel":"stream\/123456\/glyphs",
 *   "balanceChannel": "stream\/123123123\/balance",
 */
public class
StreamParams implements IStreamParams {

    @SerializedName("rtmpUrl")
    private String mRtmpUrl;

    @SerializedName("hlsUrl")
    private String mHlsUrl;

    @SerializedName("commentsChannel")
    private String mCommentsChannel;

    @SerializedName("glyphsChannel")
    private String mGlyphsChannel;

    @SerializedName("viewersChannel")
    private String mViewersChannel;

    @SerializedName("statusChannel")
    private String mStatusChannel;

    @SerializedName("balanceChannel")
    private String mBalanceChannel;

    @Override
    public String getRtmpUrl() {
        return mRtmpUrl;
    }

    @Override
    public String getHlsUrl() {
        return mHlsUrl;
    }

    @Override
    public String getViewersChannel() {
        return mViewersChannel;
    }

    @Override
    public String getStatusChannel() {
        return mStatusChannel;
    }

    @Override
    public String getCommentsChannel() {
        return mCommentsChannel;
    }

    @Override
    public String getGlyphsChannel() {
        return mGlyphsChannel;
    }

    @Override
    public String getBalanceChannel() {
        return mBalanceChannel;
    }

    @Override
    public String toString() {
        // Lists the RTMP URL and the five channel names; the HLS URL is not part of the output.
        return "StreamParams{" +
                "mRtmpUrl='" + mRtmpUrl + '\'' +
                ", mCommentsChannel='" + mCommentsChannel + '\'' +
                ", mGlyphsChannel='" + mGlyphsChannel + '\'' +
                ", mViewersChannel='" + mViewersChannel + '\'' +
                ", mStatusChannel='" + mStatusChannel + '\'' +
                ", mBalanceChannel='" + mBalanceChannel + '\'' +
                '}';
    }
}
