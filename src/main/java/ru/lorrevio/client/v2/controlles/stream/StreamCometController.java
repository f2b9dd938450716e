/*
 * Builds the comet channel lists for a live stream and hands them to the inherited
 * startPoolingChannels, with one list for the streamer and one for a viewer. The streamer list
 * uses plain channels for comments, glyphs, viewers, status and balance, plus one fixed channel
 * name. The viewer list uses cursor channels that all carry the same pollingStamp, and it adds a
 * channel built from the caller's user id. Both lists go out with the caller's pollingId and
 * callback.
 */
package ru.lorrevio.client.v2.controlles.stream;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IStreamParams;
import ru.lorrevio.client.model.api.v6.comet.channel.Channel;
import ru.lorrevio.client.model.api.v6.comet.channel.CursorChannel;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class StreamCometController extends CometMessagingController {

    @Inject
    StreamCometController(MambaNetworkCallsManager networkCallsManager) {
        super(networkCallsManager);
    }

    public void subscribeStreamer(ViewMediator viewMediator, IStreamParams stream, String pollingId, Callbacks.StreamDataCallback callback) {
        // Формируем массив каналов для подписки
        List<Channel> channels = new ArrayList<>();

        // The streamer list holds six channels: five named by the stream parameters and one fixed
        // name. The balance channel appears only here and not in the viewer list.
        channels.add(new Channel(stream.getCommentsChannel()));
        channels.add(new Channel(stream.getGlyphsChannel()));
        channels.add(new Channel(stream.getViewersChannel()));
        channels.add(new Channel(stream.getStatusChannel()));
        channels.add(new Channel(stream.getBalanceChannel()));

        channels.add(new Channel("mamba.anketa.stream_publish_block"));

        startPoolingChannels(viewMediator, pollingId, channels, callback);
    }


    public void subscribeViewer(ViewMediator viewMediator, int myUserId, IStreamParams stream, String pollingId, Callbacks.StreamViewerDataCallback callback, long pollingStamp) {
        // Формируем массив каналов для подписки
        List<Channel> channels = new ArrayList<>();

        // Each viewer channel is a CursorChannel, and all five share the single pollingStamp value
        // passed in.
        channels.add(new CursorChannel(stream.getCommentsChannel(), pollingStamp));
        channels.add(new CursorChannel(stream.getGlyphsChannel(), pollingStamp));
        channels.add(new CursorChannel(stream.getViewersChannel(), pollingStamp));
        channels.add(new CursorChannel(stream.getStatusChannel(), pollingStamp));

        // The name is the fixed prefix followed directly by the user id, so id 42 gives a name
        // ending in ".ignored.42".
        channels.add(new CursorChannel("mamba.messenger.ignored." + myUserId, pollingStamp));

        startPoolingChannels(viewMediator, pollingId, channels, callback);
    }

}
