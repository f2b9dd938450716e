/*
 * Posts a glyph to a stream with a client-side limit. postGlyph first asks a throttler owned by
 * this class whether another post is allowed. Only then does it build a response and send the
 * request through the network manager. Success and non-resolvable failure are reported through
 * PostGlyphCallback, with no data attached.
 */
package ru.lorrevio.client.v2.controlles.stream;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.utils.clock.RealtimeClock;
import ru.lorrevio.client.v2.utils.throttler.ActionsPerTimeThrottler;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class StreamGlyphController extends BaseController{

    private static final String TAG = StreamGlyphController.class.getSimpleName();

    private final MambaNetworkCallsManager networkCallsManager;
    /**
     * Created in the constructor over RealtimeClock with 3 and 1000 rather than injected. One
     * instance serves every call, and doIt() is not given the stream id, so posts to all streams
     * count against the same throttler.
     */
    private final ActionsPerTimeThrottler glyphThrottler;

    /**package**/ @Inject StreamGlyphController(MambaNetworkCallsManager networkCallsManager) {
        super();
        this.glyphThrottler = new ActionsPerTimeThrottler(RealtimeClock.getInstance(), 3, 1000);
        this.networkCallsManager = networkCallsManager;
    }

    public void postGlyph(ViewMediator viewMediator, final int streamId, Glyph glyph,
                           final Callbacks.PostGlyphCallback postGlyphCallback){
        // When doIt() is false the method returns without a request and without calling the
        // callback, so a caller waiting for onSuccess or onFail hears nothing.
        if(!glyphThrottler.doIt()){
            Log.i(TAG, "Limit exceeded for glyph posting");
            return;
        }
        Log.v(TAG, "Post comment to stream " + streamId + "glyph: " + glyph);

        ControllerApiResponse response = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                handleSuccess((Void) apiResponse);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (error.isResolvable()) {
                    return;
                }

                Callbacks.PostGlyphCallback callback = unbindCallback(this, Callbacks.PostGlyphCallback.class);
                if(callback != null){
                    // onFail carries no error details, unlike the onError paths in
                    // StreamController.
                    callback.onFail();
                }
            }

            public void handleSuccess(Void data) {
                Callbacks.PostGlyphCallback callback = unbindCallback(this, Callbacks.PostGlyphCallback.class);
                if(null != callback) {
                    callback.onSuccess();
                }
            }
        };

        // Reached only after the throttler allowed the post; the request takes the response, then
        // the stream id, then the glyph.
        bindAndExecute(viewMediator, postGlyphCallback, networkCallsManager.postGlyphToStream(response, streamId, glyph));
    }
}
