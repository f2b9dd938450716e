/*
 * Runs a live broadcast by tying together a camera streamer, the server's stream record and a
 * comet subscription for stream events. Broadcasting needs two separate events: the streamer's
 * onInitialized after initialize(), and stream info delivered by createOrRestoreStream. Whichever
 * of the two arrives second gets past every check in tryStartStreaming and starts the stream.
 * Start and stop write a started flag and a timestamp into the session settings gateway, and
 * pause, resume and release reuse the same helpers. Outcomes go out through
 * BroadcastProcessListener, comet events go straight to the caller's cometListener, and every call
 * into the other controllers uses one shared mediator, which unbind releases.
 */
package ru.lorrevio.client.v2.controlles.stream;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.dorsara.libstream.Streamer;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IStreamFullInfo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.scope.StreamerScope;
import ru.lorrevio.client.v2.stream.IStreamer;
import ru.lorrevio.client.v2.view.mediators.StubActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.stream.VideoSize;

/**
 * StreamerScope gives one instance per scoped component, and its fields carry the state of a
 * single broadcast.
 */
@StreamerScope
public class BroadcastStreamController extends BaseController implements IStreamer.StreamerListener {
    private static final String TAG = "BroadcastStreamController";

    private final IStreamer streamer;
    private final ISessionSettingsGateway sessionSettingsGateway;
    private final SystemSettingsController systemSettingsController;
    private final StreamController streamController;
    private final StreamCometController streamCometController;

    /**
     * The same object is passed as the mediator to every call on the stream, comet and settings
     * controllers, and unbind releases it from each of them.
     */
    private final StubActivityMediator activityMediator = new StubActivityMediator();

    /**
     * Bound to the main looper, so the statistics loop always runs on the UI thread, whatever
     * thread started the broadcast.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while a settings fetch for a comet subscription is in flight, so a second
     * subscribeToComet call during that time does not start another fetch.
     */
    private boolean cometSubscriptionPending = false;

    /**
     * Set by initialize and cleared by release; resumeStream does nothing while it is null.
     */
    private SurfaceHolder surfaceHolder;
    private BroadcastProcessListener broadcastProcessListener;

    /**
     * Null until the start or restore request succeeds; tryStartStreaming and resumeStream also
     * need its getInfo() to be non-null.
     */
    @Nullable
    private IStreamFullInfo streamInfo;
    /**
     * Not used directly here; it is handed to the comet subscription and read when the settings
     * fetch finishes, so it must be set by then.
     */
    private Callbacks.StreamDataCallback cometListener;

    @Inject
    public BroadcastStreamController(IStreamer streamer,
                                     ISessionSettingsGateway sessionSettingsGateway,
                                     StreamController streamController,
                                     StreamCometController streamCometController,
                                     SystemSettingsController systemSettingsController) {
        this.streamer = streamer;
        this.sessionSettingsGateway = sessionSettingsGateway;
        this.streamController = streamController;
        this.streamCometController = streamCometController;
        this.systemSettingsController = systemSettingsController;
    }

    public void setCometListener(Callbacks.StreamDataCallback cometListener) {
        this.cometListener = cometListener;
    }

    public void setBroadcastProcessListener(BroadcastProcessListener listener) {
        this.broadcastProcessListener = listener;
    }

    /**
     * Starts the streamer's setup on the given surface; completion comes later through
     * onInitialized.
     */
    public void initialize(SurfaceHolder holder, int surfaceWidth, int surfaceHeight) {
        surfaceHolder = holder;
        if (isStreamerCreated()) {
            writeLog("Streamer initialization...");
            // The listener is registered before initialize, so an onInitialized raised during
            // setup still reaches this controller.
            streamer.setListener(this);
            streamer.initialize(holder, surfaceWidth, surfaceHeight);
        }
    }

    /**
     * Resumes the stream the user never stopped, or else asks the server for a new one; in both
     * cases a successful reply ends in onStreamInfoReady, which may start broadcasting.
     */
    public void createOrRestoreStream(String caption, final Callbacks.StartStreamCallback callback) {
        writeLog("Start stream data initialization...");

        if (streamController.canRestoreLastStream()) {
            writeLog("User has not stopped stream so resume it");
            // Reuses the camera id saved in session settings, so a restored stream comes back on
            // the same camera.
            streamer.useLastCameraState(sessionSettingsGateway.getLastCameraId());
            restoreStream(callback);
        } else {
            writeLog("Start new stream request...");
            // A new stream starts on the default camera, and that id is saved for later restores
            // and resumes.
            sessionSettingsGateway.setLastCameraId(streamer.getDefaultCameraId());
            startStream(caption, callback);
        }
    }

    private void startStream(String caption, final Callbacks.StartStreamCallback callback) {
        // The wrapper forwards every outcome to the caller, which may be null. On success it also
        // stores the info and tries to go live, so the caller hears onStarted before broadcasting
        // is attempted.
        streamController.startStream(activityMediator, caption, new Callbacks.StartStreamCallback() {
            @Override
            public void onStarted(IStreamFullInfo streamData) {
                if (callback != null) {
                    callback.onStarted(streamData);
                }
                onStreamInfoReady(streamData);
            }

            @Override
            public void onStreamBanned() {
                if (callback != null) {
                    callback.onStreamBanned();
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        });
    }

    private void restoreStream(final Callbacks.StartStreamCallback callback) {
        // Forwards outcomes the same way as startStream, but for the server's restore request
        // instead of a new-stream request.
        streamController.restoreStream(activityMediator, new Callbacks.StartStreamCallback() {
            @Override
            public void onStarted(IStreamFullInfo streamData) {
                if (callback != null) {
                    callback.onStarted(streamData);
                }
                onStreamInfoReady(streamData);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }

            @Override
            public void onStreamBanned() {
                if (callback != null) {
                    callback.onStreamBanned();
                }
            }
        });
    }

    /**
     * The info half of the start condition: stores the info, subscribes to comet events and starts
     * broadcasting if the streamer is already initialized; if it is not, onInitialized does that
     * later.
     */
    private void onStreamInfoReady(IStreamFullInfo streamFullInfo) {
        writeLog("On data ready params="+streamFullInfo.getParams());
        streamInfo = streamFullInfo;
        subscribeToComet();
        tryStartStreaming();
    }

    @Override
    public void onInitialized() {
        writeLog("Streamer initialization complete");
        notifyPreviewSize();

        if (broadcastProcessListener != null) {
            broadcastProcessListener.onStreamReady();
        }

        tryStartStreaming();
    }

    /**
     * Each guard simply returns, so calls from onInitialized and onStreamInfoReady in either order
     * start broadcasting once; the first of the two calls stops at one of the readiness checks.
     */
    private void tryStartStreaming() {
        writeLog("Assume that we are ready to stream...");
        boolean isInfoProvided = streamInfo != null && streamInfo.getInfo() != null;
        if (!isInfoProvided) {
            logWarning("Stream info is not ready yet");
            return;
        }

        boolean isStreamerInitialized = isStreamerInitialized();
        if (!isStreamerInitialized) {
            logWarning("Streamer is not ready yet");
            return;
        }

        if (isBroadcasting()) {
            logWarning("Can not start stream, because it is broadcasting already.");
            return;
        }

        startStreaming();
    }

    /**
     * The surface is cleared before pausing, so resumeStream does nothing until initialize
     * supplies a new holder.
     */
    public void release() {
        writeLog("Release all resources.");
        surfaceHolder = null;
        pauseStream();
    }

    @Override
    public void onConnectionLost() {
        writeLog("Streamer connection lost");
        if (broadcastProcessListener != null) {
            broadcastProcessListener.onConnectionLost();
        }
    }

    @Override
    public void onConnectionRestored() {
        writeLog("Streamer connection restored");
        if (broadcastProcessListener != null) {
            broadcastProcessListener.onConnectionRestored();
        }
    }

    /**
     * Requires a non-null streamInfo, which both callers of startStreaming check before reaching
     * this; an empty RTMP URL from the server stops here without starting anything.
     */
    private void startBroadcasting() {
        if (!isStreamerCreated()) {
            logWarning("Can not start broadcasting, because streamer is not created.");
            return;
        }

        if (!isStreamerInitialized()) {
            logWarning("Can not start broadcasting, because streamer is not initialized.");
            return;
        }

        if (isBroadcasting()) {
            logWarning("Can not start broadcasting, because it is broadcasting already.");
            return;
        }

        String rtmpUrl = streamInfo.getParams().getRtmpUrl();
        if (TextUtils.isEmpty(rtmpUrl)) {
            logWarning("Can not start broadcasting, because there are no rtmp url for it.");
            return;
        }
        writeLog("Start broadcasting...");

        streamer.startBroadcasting(rtmpUrl);

        // Starts the statistics loop, which reschedules itself every 2000 ms and ends on its first
        // run after broadcasting has stopped.
        handler.post(statisticsRunnable);
    }

    private void stopBroadcasting() {
        if (!isStreamerCreated()) {
            logWarning("Can not stop broadcasting, because streamer is not created.");
            return;
        }
        if (!isBroadcasting()) {
            logWarning("Can not stop broadcasting, because it is not broadcasting.");
            return;
        }
        writeLog("Stop broadcasting...");
        streamer.stopBroadcasting();
    }

    /**
     * Order matters: subscribe to comet, mark the session started with the current time, then open
     * the RTMP connection. The started flag is written before startBroadcasting runs its own
     * checks.
     */
    private void startStreaming() {
        writeLog("Starting stream...");
        subscribeToComet();
        setStreamStarted(true);
        startBroadcasting();
    }

    /**
     * Runs the same local steps as stopStream but sends no request to the server.
     */
    public void stopStreamLocally() {
        writeLog("Stopping stream on device...");
        unsubscribeFromComet();
        setStreamStarted(false);
        stopBroadcasting();
    }

    /**
     * Stops locally the same way as stopStreamLocally, then asks the server to stop; success and
     * failure both end in handleStreamStopped.
     */
    public void stopStream() {
        writeLog("Stopping stream...");
        unsubscribeFromComet();
        setStreamStarted(false);
        stopBroadcasting();
        stopStreamOnServer();
    }

    /**
     * Unlike the stop methods, this leaves the started flag set and overwrites the last streaming
     * time with now. It then stops the broadcast and releases the streamer's resources.
     */
    public void pauseStream() {
        if (!isStreamerCreated()) {
            logWarning("Can not pause stream, because streamer is not created.");
            return;
        }
        writeLog("Pausing the stream...");
        saveStreamingTime();

        unsubscribeFromComet();
        stopBroadcasting();
        streamer.release();
    }

    /**
     * Reapplies the saved camera before any guard runs. It restarts through startStreaming only
     * when a surface, stream info and an idle streamer are all present.
     */
    public void resumeStream() {
        if (isStreamerCreated()) {
            streamer.useLastCameraState(sessionSettingsGateway.getLastCameraId());
        }
        if (surfaceHolder == null) {
            return;
        }

        if (streamInfo == null || streamInfo.getInfo() == null) {
            logWarning("Can not resume stream, because stream info is not ready yet.");
            return;
        }

        if (isBroadcasting()) {
            logWarning("Can not resume stream, because it is broadcasting now.");
            return;
        }

        writeLog("Resuming stream after pause...");
        startStreaming();
    }

    /**
     * Does nothing if polling is already running or a settings fetch is pending. Otherwise it
     * fetches system settings to get the comet HTTP URL, then subscribes with the current stream
     * params and cometListener.
     */
    private void subscribeToComet() {
        if (!streamCometController.isPollingInProgress(activityMediator) && !cometSubscriptionPending) {
            cometSubscriptionPending = true;

            systemSettingsController.fetchSystemSettings(activityMediator, false, new Callbacks.FetchSystemSettingsCallback() {
                @Override
                public void onSettingsAvailable(ISessionSettingsGateway sessionSettingsGateway) {
                    // Cleared on success and on error, so a later call can try again after a
                    // failure.
                    cometSubscriptionPending = false;
                    // streamInfo and cometListener are read when the fetch finishes, not when it
                    // was requested; the gateway used here is the one passed to this callback,
                    // which shadows the field.
                    streamCometController.subscribeStreamer(activityMediator,
                            streamInfo.getParams(),
                            sessionSettingsGateway.getCometHttpUrl(),
                            cometListener);
                }

                @Override
                public void onError(@Nullable ProcessErrorInfo errorInfo) {
                    cometSubscriptionPending = false;
                }
            });
        }
    }

    private void unsubscribeFromComet() {
        if (streamCometController.isPollingInProgress(activityMediator)) {
            streamCometController.stopPoolingChannels(activityMediator);
        }
    }

    /**
     * Both outcomes of the server request lead to the same handling, so the listener always hears
     * onStreamStopped.
     */
    private void stopStreamOnServer() {
        streamController.stopStream(activityMediator, new Callbacks.ApiSuccessCallback() {
            @Override
            public void onSuccess() {
                writeLog("Stream was stopped");
                handleStreamStopped();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                writeLog("Stream stopping error");
                // In any case, we should inform holder
                handleStreamStopped();
            }
        });
    }

    /**
     * Clears the started flag again, since this runs after the server reply, then notifies the
     * listener.
     */
    private void handleStreamStopped() {
        setStreamStarted(false);
        if (broadcastProcessListener != null) {
            broadcastProcessListener.onStreamStopped();
        }
    }

    public void onSurfaceSizeChanged(int width, int height) {
        writeLog("Surface changed: w="+width+"h="+height);

        if (!isStreamerCreated()) {
            return;
        }

        // The new surface size is passed to the streamer; calls made before a streamer exists are
        // only logged.
        streamer.setSurfaceSize(new Streamer.Size(width, height));
    }

    /**
     * Saves the new camera only when the streamer returns a non-empty id, then republishes the
     * preview size because the active camera has changed.
     */
    public void flipCamera() {
        if (!isStreamerCreated()) {
            return;
        }

        if (streamer.canFlipCamera()) {
            String cameraId = streamer.flipCamera();
            if (!TextUtils.isEmpty(cameraId)) {
                sessionSettingsGateway.setLastCameraId(cameraId);
            }
            notifyPreviewSize();
        }
    }

    public boolean canFlipCamera() {
        return isStreamerCreated() && streamer.canFlipCamera();
    }

    /**
     * Method handle orientation of user's device
     */
    public void updateStreamerOrientation(int displayWidth, int displayRotation) {
        if (!isStreamerCreated()) {
            return;
        }

        // The preview size is read again after the rotation change and sent to the listener.
        streamer.setDisplayRotation(displayRotation);
        notifyPreviewSize();
    }

    /**
     * Sends null when the streamer reports no active camera size, and does nothing if no listener
     * is set.
     */
    private void notifyPreviewSize() {
        if (broadcastProcessListener != null && isStreamerCreated()) {
            Streamer.Size size = streamer.getActiveCameraVideoSize();
            broadcastProcessListener.onPreviewSize(
                    size != null ? new VideoSize(size.width, size.height) : null);
        }

    }

    /**
     * Starting writes true and the current epoch millis; stopping writes false and -1, so -1 marks
     * that no stream is running.
     */
    private void setStreamStarted(boolean isStarted) {
        writeLog("Set stream started flag="+isStarted);
        sessionSettingsGateway.setStreamStarted(isStarted);
        if (isStarted) {
            sessionSettingsGateway.setStreamingLastTime(System.currentTimeMillis());
        } else {
            sessionSettingsGateway.setStreamingLastTime(-1);
        }
    }

    /**
     * Logs through LogHelper directly, so this line is not silenced by isLoggingEnabled.
     */
    private void saveStreamingTime() {
        LogHelper.v(TAG, "Save curr time= "+System.currentTimeMillis());
        sessionSettingsGateway.setStreamingLastTime(System.currentTimeMillis());
    }

    // Polls connection statistics every 2 seconds while broadcasting
    private Runnable statisticsRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting is the only way the loop ends, so it stops within about
            // 2 seconds after broadcasting stops.
            if (!isBroadcasting()) {
                return;
            }
            streamer.getConnectionStatistics();
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * The streamer field is final and injected, so this only checks whether the injected value was
     * null.
     */
    private boolean isStreamerCreated() {
        return streamer != null;
    }

    private boolean isStreamerInitialized() {
        return isStreamerCreated() && streamer.isInitialized();
    }

    private boolean isBroadcasting() {
        return isStreamerCreated() && streamer.isBroadcasting();
    }

    /**
     * The base class handles the mediator it was given; then the shared mediator is detached from
     * the three controllers this one drives.
     */
    @Override
    public void unbind(ViewMediator mediator) {
        super.unbind(mediator);

        streamCometController.unbind(activityMediator);
        streamController.unbind(activityMediator);
        systemSettingsController.unbind(activityMediator);
    }

    protected void writeLog(String message) {
        if (!isLoggingEnabled()) {
            return;
        }
        LogHelper.i(getLogTag(), message);
    }

    private void logWarning(String message) {
        if (!isLoggingEnabled()) {
            return;
        }
        LogHelper.w(getLogTag(), message);
    }

    private String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Always false, so writeLog and logWarning never log anything; direct LogHelper calls are
     * unaffected.
     */
    private boolean isLoggingEnabled() {
        return false;
    }

    /**
     * Every call site checks for a null listener first, so setting one is optional; onPreviewSize
     * may receive null when no camera size is known.
     */
    public interface BroadcastProcessListener {

        void onStreamReady();
        void onConnectionLost();
        void onConnectionRestored();
        void onStreamStopped();
        void onPreviewSize(@Nullable VideoSize size);

    }
}
