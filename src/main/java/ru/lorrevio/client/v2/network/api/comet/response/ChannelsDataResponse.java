package ru.lorrevio.client.v2.network.api.comet.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IChannelData;
import ru.lorrevio.client.model.api.v6.comet.ChannelData;
import ru.lorrevio.client.v2.network.api.data.comet.IChannelsData;

public class ChannelsDataResponse extends CometResponse implements IChannelsData {

    @SerializedName("params")
    private List<ChannelData> channelDataParams;

    //as ChannelData only implements IChannelData
    //we need a list of IChannelData objects to give it to outer code
    private List<IChannelData> channelsData;

    @Override
    public List<IChannelData> getChannelsData() {
        // Built once on the first call and cached. The same list instance is returned afterwards.
        if (channelsData == null) {
            channelsData = new ArrayList<>();
            // A missing "params" array yields an empty list, never null.
            if (channelDataParams != null) {
                channelsData.addAll(channelDataParams);
            }
        }

        return channelsData;
    }

}
