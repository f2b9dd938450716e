/*
 * Channel payload describing viewer activity: the running total, whether the event is a join, the
 * viewer's full profile and the long read from "elapsed". It is reported as content type 1.
 */
package ru.lorrevio.client.model.api.v6.comet.content.streams;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IStreamContent;
import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;
import ru.lorrevio.client.model.api.v6.stream.StreamUserProfileFull;

public class StreamContentViewer extends ChannelContent implements IStreamContent, IStreamViewersInfo {

    @SerializedName("total")
    private int mTotal;

    @SerializedName("joined")
    private boolean mIsJoined;

    @SerializedName("viewer")
    private StreamUserProfileFull mViewer;

    /**
     * Bound to the JSON key "elapsed" even though the accessor is named getLastSystemTime; keep
     * the key when renaming the field or accessor.
     */
    @SerializedName("elapsed")
    private long mLastSystemTime;

    @Override
    public int getTotal() {
        return mTotal;
    }

    @Override
    public boolean isJoined() {
        return mIsJoined;
    }

    @Override
    public IStreamUserProfileFull getViewer() {
        return mViewer;
    }

    @Override
    public long getLastSystemTime() {
        return mLastSystemTime;
    }

    @Override
    public int getContentType() {
        return 1;
    }
}
