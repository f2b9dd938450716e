/*
 * Long-polls comet channels for stream and messenger events and passes each item to a callback
 * registered for a mediator. startPoolingChannels creates one client per mediator and connects to
 * the channel list to get a polling token. It then loops: each poll response is dispatched by
 * content type and followed at once by another poll, and failures retry after 5 seconds. The two
 * maps keyed by mediator are the shared state. A mediator counts as polling while it has a
 * callback entry; stopPoolingChannels or unbind removes that entry, and pending retries and
 * responses then end the loop.
 */
package ru.lorrevio.client.v2.controlles.stream;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IChannelContent;
import ru.lorrevio.client.model.api.IChannelData;
import ru.lorrevio.client.model.api.IEventIgnore;
import ru.lorrevio.client.model.api.IMessengerContent;
import ru.lorrevio.client.model.api.IStreamBalance;
import ru.lorrevio.client.model.api.IStreamBanned;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamContent;
import ru.lorrevio.client.model.api.IStreamGlyph;
import ru.lorrevio.client.model.api.IStreamStatus;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.model.api.v6.comet.channel.Channel;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.comet.IChannelConnection;
import ru.lorrevio.client.v2.network.api.data.comet.IChannelsData;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.retrofit.client.CometClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.CometClientCreator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class CometMessagingController extends BaseController {

    private static final String TAG = "CometMessagingController";

    private final MambaNetworkCallsManager networkCallsManager;
    /**
     * Bound to the looper of the thread that constructed the controller, so delayed retries run on
     * that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    /**
     * For each mediator, callbacks keyed by polling token. The null key holds the callback
     * registered before a token exists, and isPollingInProgress tests only whether the mediator
     * key is present.
     */
    private Map<ViewMediator, Map<String, Callbacks.StreamDataCallback>> mediatorCallbacks = new HashMap<>();
    /**
     * At most one client per mediator: created on the first start and dropped on stop.
     */
    private Map<ViewMediator, CometClient> cometClients = new HashMap<>();

    @Inject
    CometMessagingController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * The token argument is passed to the client creator as its host; the polling token comes
     * later, from the channel connection response.
     */
    public void startPoolingChannels(final ViewMediator mediator,
                                     final String token,
                                     final List<Channel> channels,
                                     final Callbacks.StreamDataCallback cometCallback) {
        initPolling(mediator, token, cometCallback);
        connectToChannels(mediator, channels, cometCallback);
    }

    private void initPolling(ViewMediator mediator, String token, Callbacks.StreamDataCallback streamDataCallback) {
        createCometClient(mediator, token);
        // Registering under the null key marks the mediator as polling before any token exists, so
        // the connect retry's isPollingInProgress check passes.
        putCallback(mediator, null, streamDataCallback);
    }

    private void connectToChannels(final ViewMediator mediator, final List<Channel> channels, final Callbacks.StreamDataCallback streamDataCallback) {
        ApiResponseCallback callback = new ApiResponseCallback() {

            @Override
            public void onApiResponse(Object data) {
                // A null connection is treated like an error and retried; a non-null one supplies
                // the token used by all later polls.
                handleConnection((IChannelConnection) data);
            }

            public void handleConnection(IChannelConnection channelConnection) {
                if (channelConnection == null) {
                    retryConnectToChannels(mediator, channels, streamDataCallback);
                } else {
                    continuePollingIfInProgress(mediator, channelConnection.getToken(), streamDataCallback);
                }
            }

            @Override
            public void onError(ApiError error) {
                retryConnectToChannels(mediator, channels, streamDataCallback);
            }
        };

        CometClient client = getCometClient(mediator);

        // Only logged; the connect call below still runs.
        if(client == null) {
            LogHelper.e(TAG, "Empty client");
        }

        networkCallsManager.connectToChannels(client, channels, callback).execute();
    }

    private void retryConnectToChannels(final ViewMediator mediator,
                                        final List<Channel> channels,
                                        final Callbacks.StreamDataCallback streamDataCallback) {
        LogHelper.d(TAG, "Connection to channels was failed.");

        // Retries after 5000 ms, and only if the mediator was not stopped in the meantime; each
        // failure schedules one retry, so this repeats until success or stop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPollingInProgress(mediator)) {
                    LogHelper.d(TAG, "Start new polling process");
                    connectToChannels(mediator, channels, streamDataCallback);
                }
            }
        }, 5000);
    }

    /**
     * The callback is also stored under the new token, because handleChannelsData looks it up by
     * that token; if a stop happened during the connect call, the loop ends here.
     */
    private void continuePollingIfInProgress(ViewMediator mediator, final String token, final Callbacks.StreamDataCallback streamDataCallback) {
        if (isPollingInProgress(mediator)) {
            putCallback(mediator, token, streamDataCallback);
            startPolling(mediator, token);
        }
    }

    private void startPolling(final ViewMediator mediator, final String token) {
        LogHelper.d(TAG, "Do start pooling with token #" + token);

        ApiResponseCallback callback = new ApiResponseCallback() {

            @Override
            public void onApiResponse(Object data) {
                handleChannelsResponse((IChannelsData) data);
            }

            public void handleChannelsResponse(IChannelsData data) {
                LogHelper.d(TAG, "On polling api response:" + data);
                handleChannelsData(mediator, token, data);
            }

            @Override
            public void onError(ApiError error) {
                LogHelper.d(TAG, "On polling api error:" + error);
                retryPolling(mediator, token);
            }
        };

        CometClient client = getCometClient(mediator);
        // With no client, for example after stopPoolingChannels removed it, the polling loop ends
        // here.
        if(client == null) {
            LogHelper.e(TAG, "Empty client");
            return;
        }

        networkCallsManager.getChannelsData(client, token, callback).execute();
    }

    private void handleChannelsData(final ViewMediator mediator, final String token, final IChannelsData data) {
        LogHelper.d(TAG, "On channels data received for token #" + token);
        LogHelper.d(TAG,"Channels updated: " + (data != null && data.getChannelsData() != null ? data.getChannelsData().size() : "0"));

        // A missing callback means the mediator was stopped or this token was never registered;
        // returning without polling again ends the loop.
        Callbacks.StreamDataCallback streamDataCallback = getCallback(mediator, token);
        if (streamDataCallback == null) {
            return;
        }

        if (data != null && data.getChannelsData() != null && !data.getChannelsData().isEmpty()) {
            // The cursor is the largest in this batch, starting from 0: cursors 12, 40 and 33
            // report 40. It goes only to viewer callbacks, and only when the batch is non-empty.
            long maxCursor = 0;
            for (IChannelData channelData : data.getChannelsData()) {
                maxCursor = Math.max(channelData.getCursor(), maxCursor);
                IChannelContent content = channelData.getContent();
                if (content instanceof IStreamContent) {
                    dispatchStreamContent(streamDataCallback, (IStreamContent) content);
                } else if (content instanceof IMessengerContent) {
                    dispatchMessengerContent(streamDataCallback, (IMessengerContent) content);
                } else {
                    LogHelper.e(TAG, "Unknown content type");
                }
            }

            if (streamDataCallback instanceof Callbacks.StreamViewerDataCallback) {
                ((Callbacks.StreamViewerDataCallback) streamDataCallback).onChannelCursor(maxCursor);
            }
        }

        // Polls again at once after every successful response, empty ones included, so the time
        // between polls is however long the server takes to answer.
        startPolling(mediator, token);
    }

    private void dispatchStreamContent(Callbacks.StreamDataCallback streamDataCallback, IStreamContent channelData) {
        // The content type code chooses both the callback method and the cast; codes not listed,
        // including -1, are dropped without any callback.
        switch (channelData.getContentType()) {
            case 2:
                LogHelper.d(TAG, "On comments update");
                streamDataCallback.onStreamComment((IStreamComment)channelData);
                break;
            case 1:
                LogHelper.d(TAG, "On viewers update");
                streamDataCallback.onStreamViewer((IStreamViewersInfo)channelData);
                break;
            case 7:
                LogHelper.d(TAG, "On banned update");
                streamDataCallback.onStreamBanned((IStreamBanned)channelData);
                break;
            case 4:
                LogHelper.d(TAG, "On status update");
                streamDataCallback.onStreamStatus((IStreamStatus)channelData);
                break;
            case 3:
                LogHelper.d(TAG, "On glyphs update");
                streamDataCallback.onStreamGlyph((IStreamGlyph)channelData);
                break;
            case 5:
                LogHelper.d(TAG, "On balance update");
                streamDataCallback.onStreamBalance((IStreamBalance)channelData);
                break;
            case -1:
                LogHelper.d(TAG, "On unknown update");
                break;
            default:
                break;
        }
    }

    private void dispatchMessengerContent(Callbacks.StreamDataCallback streamDataCallback, IMessengerContent channelData) {
        // Only code 3 is forwarded, as an ignore event; every other messenger content type is only
        // logged.
        if (channelData.getContentType() == 3) {
            LogHelper.d(TAG, "On ignored update");
            streamDataCallback.onIgnored((IEventIgnore)channelData);
        } else {
            LogHelper.d(TAG, "On unknown update");
        }
    }

    /**
     * Uses the same 5000 ms delay and stop check as the connect retry, but keeps the existing
     * token instead of reconnecting.
     */
    private void retryPolling(final ViewMediator mediator, final String token) {
        LogHelper.d(TAG, "Getting content was failed. Start new polling request");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPollingInProgress(mediator)) {
                    LogHelper.d(TAG, "Start new polling process");
                    startPolling(mediator, token);
                }
            }
        }, 5000);
    }

    @Nullable
    private Callbacks.StreamDataCallback getCallback(ViewMediator mediator, String token) {
        // Returns null both for an unknown mediator and for a token with no stored callback.
        Map<String, Callbacks.StreamDataCallback> callbacks = mediatorCallbacks.get(mediator);
        if (callbacks == null) {
            return null;
        }
        return callbacks.get(token);
    }

    /**
     * Creates the inner map on first use and overwrites any callback already stored under the same
     * token.
     */
    private void putCallback(ViewMediator mediator, String token, Callbacks.StreamDataCallback callback) {
        Map<String, Callbacks.StreamDataCallback> callbacks = mediatorCallbacks.get(mediator);
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(token, callback);
        mediatorCallbacks.put(mediator, callbacks);
    }

    /**
     * True from startPoolingChannels until stopPoolingChannels or unbind, including while a retry
     * is waiting.
     */
    public boolean isPollingInProgress(ViewMediator mediator) {
        return mediatorCallbacks.containsKey(mediator);
    }

    /**
     * Posted retries and calls in flight are not cancelled; each ends on its own when it finds no
     * callback entry or no client.
     */
    public void stopPoolingChannels(ViewMediator mediator) {
        mediatorCallbacks.remove(mediator);
        cometClients.remove(mediator);
    }

    /**
     * An existing client is kept, so a second start for the same mediator before a stop reuses the
     * first client and its host.
     */
    private void createCometClient(ViewMediator mediator, String host) {
        if(!cometClients.containsKey(mediator)) {
            cometClients.put(mediator, new CometClientCreator(host).create());
        }
    }

    @Nullable
    private CometClient getCometClient(ViewMediator mediator) {
        return cometClients.get(mediator);
    }

    @Override
    public void unbind(ViewMediator mediator) {
        super.unbind(mediator);

        // Unbinding ends polling for that mediator the same way an explicit stop does.
        stopPoolingChannels(mediator);
    }
}
