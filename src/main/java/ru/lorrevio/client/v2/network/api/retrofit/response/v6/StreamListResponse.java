/*
 * A response listing streams with a total count, where Gson fills the items as StreamInfo objects
 * and getStreams exposes them as IStreamInfo.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.model.api.v6.stream.StreamInfo;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamList;

public class StreamListResponse extends RetrofitResponseApi6 implements IStreamList {

    @SerializedName("total")
    private int totalCount;

    @SerializedName("items")
    private List<StreamInfo> streamInfos;

    /**
     * A cached interface view that is filled on the first getStreams call and returned unchanged
     * afterwards, so later changes to streamInfos are not reflected in it.
     */
    private List<IStreamInfo> streams;

    @Override
    public List<IStreamInfo> getStreams() {

        if(streams == null) {
            streams = new ArrayList<>();
            // With no items key the cache stays an empty list rather than null.
            if (streamInfos != null) {
                // мы не можем накастовать List<StreamInfo> к List<IStreamInfo>, нужно копировать лист
                streams.addAll(streamInfos);
            }
        }

        return streams;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }
}
