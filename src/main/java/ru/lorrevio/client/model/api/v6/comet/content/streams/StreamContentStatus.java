/*
 * Channel payload that carries a StreamStatus parsed by Gson from the "status" key and reports
 * content type 4.
 */
package ru.lorrevio.client.model.api.v6.comet.content.streams;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamContent;
import ru.lorrevio.client.model.api.IStreamStatus;
import ru.lorrevio.client.model.api.StreamStatus;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class StreamContentStatus extends ChannelContent implements IStreamContent, IStreamStatus {

    @SerializedName("status")
    private StreamStatus mStatus;

    @Override
    public StreamStatus getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        // Only the status field appears in the output; no state inherited from ChannelContent is
        // printed.
        return "StreamContentStatus{mStatus=" + mStatus + "}";
    }

    @Override
    public int getContentType() {
        return 4;
    }
}
