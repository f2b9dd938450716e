/*
 * Drives ReceiverFragment as a toggle between polling a fixed set of stream channels and stopping.
 * onConnectButtonClick either stops polling, or builds the channel list and starts polling with a
 * callback that turns each kind of stream event into a text line. When starting, it also clears
 * the old lines; in both cases it then updates the status view. The connected flag is the only
 * state and changes only in that method.
 */
package ru.lorrevio.client.v2.view.comet;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IEventIgnore;
import ru.lorrevio.client.model.api.IStreamBalance;
import ru.lorrevio.client.model.api.IStreamBanned;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamGlyph;
import ru.lorrevio.client.model.api.IStreamStatus;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.model.api.v6.comet.channel.Channel;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.stream.CometMessagingController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class ReceiverMediator extends CometMediator<ReceiverFragment> implements ViewMediator.Representer {

  private final String tag = ReceiverMediator.class.getSimpleName();

  @Inject
  CometMessagingController messagingController;

  private ViewMediator.DataPresentAdapter dataAdapter;
  /**
   * False until the first connect; it records what the mediator asked for, not whether the
   * controller actually reached the server.
   */
  private boolean connected;

  @Override
  protected void onMediatorCreate() {
    super.onMediatorCreate();

    Injector.getAppComponent().inject(this);
  }

  @Override
  protected void onMediatorDestroy() {
    super.onMediatorDestroy();
    // Unbinds by this mediator, the same owner passed to startPoolingChannels and
    // stopPoolingChannels.
    messagingController.unbind(this);
  }

  @Override
  public void initData(ViewMediator.DataPresentAdapter adapter) {
    dataAdapter = adapter;
    // Reports completion at once, since nothing is loaded before the button is used.
    dataAdapter.onDataInitComplete();
  }

  @Override
  public void representInitData() {

  }

  @Override
  public void representInitError(int errorCode) {

  }

  public void onConnectButtonClick() {
    if (connected) {
      // Stopping is keyed by this mediator, the same owner given when polling started.
      messagingController.stopPoolingChannels(this);
      connected = false;
    } else {

      // All five channels are built with the same two numeric arguments after the name.
      List<Channel> channelsNames = new ArrayList<>();
      channelsNames.add(new Channel("test.channel1", 1, 10));

      channelsNames.add(new Channel("mamba.streams.viewers.1750627846", 1, 10));
      channelsNames.add(new Channel("mamba.streams.comment.1750627846", 1, 10));
      channelsNames.add(new Channel("mamba.streams.glyph.1750627846", 1, 10));
      channelsNames.add(new Channel("mamba.streams.status.1750627846", 1, 10));

      messagingController.startPoolingChannels(
          this,
          "http://comet.example:8080/jsonrpc?oid=-1&sid=test",
          channelsNames,
          new Callbacks.StreamDataCallback() {

            // Each handler adds one line to the fragment.
            @Override
            public void onStreamViewer(IStreamViewersInfo viewers) {
              mView.addMessage("Viewers: " + viewers.getTotal());
            }

            @Override
            public void onStreamComment(IStreamComment comment) {
              mView.addMessage("Comment: " + comment.getText());
            }

            @Override
            public void onStreamGlyph(IStreamGlyph glyph) {
              mView.addMessage("Glyph: " + glyph.getGlyph());
            }

            // Balance events produce no line.
            @Override
            public void onStreamBalance(IStreamBalance balance) {

            }

            @Override
            public void onStreamStatus(IStreamStatus status) {
              mView.addMessage("Status: " + status.getStatus());
            }

            @Override
            public void onIgnored(IEventIgnore event) {
              mView.addMessage("Ignore by: " + event.getIgnoredBy());
            }

            @Override
            public void onStreamBanned(IStreamBanned banned) {
              mView.addMessage("Stream was banned");
            }
          }
      );
      connected = true;
      // Old lines are cleared only when connecting, so after a disconnect the last session's lines
      // stay visible until the next connect.
      mView.cleatMessages();
    }

    // Runs on both branches; for example, right after a connect, connected is true, so the status
    // reads Connected and the button reads Disconnect.
    mView.updateStatus(connected);
  }
}
