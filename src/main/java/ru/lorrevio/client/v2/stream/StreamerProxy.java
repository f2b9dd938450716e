/*
 * Wraps a camera Streamer and turns its capture, record and connection callbacks into a
 * broadcasting state machine with automatic reconnection. initialize builds the streamer through
 * createStreamer and starts audio and then video capture. startBroadcasting, and any disconnect
 * that is not an auth failure, run the ReconnectionState steps: wait for network, restart video
 * with the current config, open a connection, then finish on a RECORD event with SUCCESS. Capture
 * and connection states are stored only from callbacks and read by the step logic, and retries are
 * posted every 3000 ms on a main-looper Handler.
 */
package ru.lorrevio.client.v2.stream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.dorsara.libstream.ConnectionConfig;
import com.dorsara.libstream.Streamer;
import com.dorsara.libstream.StreamerCameraBuilder;
import com.dorsara.libstream.StreamerCameraBuilderBase;
import com.dorsara.libstream.VideoConfig;

import java.util.Locale;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.stream.connection.Connection;
import ru.lorrevio.client.v2.stream.connection.ConnectionStatistics;
import ru.lorrevio.client.v2.stream.settings.IStreamerSettings;
import ru.lorrevio.client.v2.stream.settings.video.IVideoSettings;

/**
 * Wrapper for {@link Streamer}. Add handling reconnection and other UX features if necessary.
 */
public class StreamerProxy implements Streamer.Listener, IStreamer {

    // region States
    private boolean reinitializing;
    /**
     * True from startBroadcasting until stopBroadcasting; stopBroadcasting releases the connection
     * only while this is set.
     */
    private boolean broadcasting;

    /**
     * Current reconnection step; NONE means no reconnection is running, and the video capture
     * callback checks it to resume steps that wait for capture events.
     */
    private ReconnectionState reconnectionState;
    // endregion

    // region Fields

    private IStreamerSettings settings;
    /**
     * Null until initialize and again after release; the methods that touch it check hasStreamer
     * first.
     */
    private Streamer streamer;
    /**
     * Non-null whenever connectionId is not -1, because establishConnection creates it on success
     * and releaseConnection clears it together with the id.
     */
    private ConnectionStatistics connectionStatistics;
    private StreamerListener listener;
    /**
     * Built from the URL in startBroadcasting and reused by every connection attempt.
     */
    private Connection connection;
    /**
     * -1 means no connection; streamer events carrying any other id are ignored.
     */
    private int connectionId;

    /**
     * Once useLastCameraState sets this it is never cleared, so every later createStreamer uses
     * lastCameraId instead of the configured default camera.
     */
    private boolean cameraIdOverridden;
    private String lastCameraId;

    /**
     * Both capture states start as FAILED, so a fresh proxy counts as neither started nor stopped;
     * only the capture callbacks update them.
     */
    private Streamer.CAPTURE_STATE videoCaptureState;
    private Streamer.CAPTURE_STATE audioCaptureState;
    /**
     * Last state reported for the active connection, set to null on release, so
     * getConnectionStatistics samples only while this is RECORD.
     */
    private Streamer.CONNECTION_STATE connectionState;

    /**
     * Wall-clock millis of the last startBroadcasting call, used only in the logged broadcast
     * time.
     */
    private long broadcastStartTime;
    private Formatter formatter;
    /**
     * Bound to the main looper, so delayed reconnection retries run on the main thread.
     */
    private Handler handler;

    // endregion

    //region Initialization
    public StreamerProxy(IStreamerSettings settings) {
        broadcasting = false;
        connectionStatistics = new ConnectionStatistics();
        handler = new Handler(Looper.getMainLooper());
        videoCaptureState = Streamer.CAPTURE_STATE.FAILED;
        audioCaptureState = Streamer.CAPTURE_STATE.FAILED;
        connectionState = Streamer.CONNECTION_STATE.DISCONNECTED;
        connectionId = -1;
        cameraIdOverridden = false;
        lastCameraId = null;
        reconnectionState = new ReconnectionState();
        this.settings = settings;
        formatter = new Formatter(Locale.getDefault());
    }

    @Override
    public void setListener(StreamerListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(SurfaceHolder surfaceHolder, int width, int height) {
        // An existing streamer is released first, which stops broadcasting, both captures and the
        // streamer itself.
        if (hasStreamer()) {
            logMessage("Previous streamer was not released. Releasing...");
            release();
        }

        streamer = createStreamer(surfaceHolder, width, height);
        logMessage("Streamer creating complete!");

        // The stored states change only when callbacks arrive, so they may still read STARTED
        // here; starting is then deferred to the STOPPED callbacks.
        if (isVideoCaptureStarted() || isAudioCaptureStarted()) {
            restartCapture();
            // With this flag set, each STOPPED callback calls restartCapture, which starts both
            // captures once neither reports STARTED and then clears the flag.
            reinitializing = true;
        } else {
            logMessage("Starting video and audio capture...");
            // Audio is requested before video; onInitialized comes later through
            // checkInitializationComplete, once both callbacks report STARTED.
            startAudioCapture();
            startVideoCapture();
        }
    }

    /**
     * Proceeds only when neither capture is STARTED (STOPPED and FAILED both qualify). During
     * reinitialization the first STOPPED callback may return here, and the second one then starts
     * both captures.
     */
    private void restartCapture() {
        if (!isVideoCaptureStarted() && !isAudioCaptureStarted()) {
            logMessage("Reinitialization continue");
            startAudioCapture();
            startVideoCapture();
            reinitializing = false;
        }
    }

    @Override
    public void onAudioCaptureStateChanged(Streamer.CAPTURE_STATE capture_state) {
        logMessage("Audio capture state was changed, new state=" + capture_state);
        // The state is stored before the switch so checkInitializationComplete and the start and
        // stop helpers see the new value.
        audioCaptureState = capture_state;
        switch (capture_state) {
            case STARTED:
                checkInitializationComplete();
                break;
            case STOPPED:
                if (reinitializing) {
                    restartCapture();
                }
                break;
            // Any other state, such as FAILED or ENCODER_FAIL, stops recording and audio capture;
            // the stored state is not STOPPED, so stopAudioCapture does call the streamer.
            default:
                if (hasStreamer()) {
                    getStreamer().stopRecord();
                    stopAudioCapture();
                    logError(capture_state == Streamer.CAPTURE_STATE.ENCODER_FAIL ? "Audio encoder failed" : "Audio capture failed");
                }
                break;
        }
    }

    @Override
    public void onVideoCaptureStateChanged(Streamer.CAPTURE_STATE capture_state) {
        logMessage("Video capture state was changed, new state=" + capture_state);
        videoCaptureState = capture_state;
        switch (capture_state) {
            case STARTED:
                checkInitializationComplete();
                // During reconnection the START_VIDEO_CAPTURE step waits for this event;
                // processReconnectionStep now sees video started and advances.
                if (reconnectionState.isReconnecting()) {
                    processReconnectionStep();
                }
                break;
            case STOPPED:
                if (reinitializing) {
                    restartCapture();
                }
                // Resumes the STOP_VIDEO_CAPTURE step, which requested the stop and returned until
                // this callback arrived.
                if (reconnectionState.isReconnecting()) {
                    processReconnectionStep();
                }
                break;
            default: {
                if (hasStreamer()) {
                    getStreamer().stopRecord();
                    stopVideoCapture();
                    logError(capture_state == Streamer.CAPTURE_STATE.ENCODER_FAIL ? "Video encoder failed" : "Video capture failed");
                }
                break;
            }
        }
    }

    @Override
    public void onRecordStateChanged(Streamer.RECORD_STATE record_state) {
        logMessage("Record state was changed, new state=" + record_state);
        // Record events are only logged and change no state.
        switch (record_state) {
            case INITIALIZED:
                logMessage("new MediaMuxer created");
                break;
            case STARTED:
                logMessage("MediaMuxer got key frame");
                break;
            case STOPPED:
                logMessage("MediaMuxer destroyed");
                break;
            case FAILED:
                logError("Stream recording failed");
                break;
        }
    }

    @Override
    public void onConnectionStateChanged(int connectionId, Streamer.CONNECTION_STATE connection_state, Streamer.STATUS status) {
        logMessage(
                "Connection state was changed, connectionId=" + connectionId + ", state=" + connection_state + ", status=" + status
        );
        // This also drops events for a connection that was already released, because its id was
        // reset to -1.
        if (this.connectionId != connectionId) {
            // unexpected event
            return;
        }

        connectionState = connection_state;

        switch (connection_state) {
            case DISCONNECTED:
                // releaseConnection resets connectionId to -1, so later events for the dropped
                // connection are ignored.
                releaseConnection(this.connectionId);
                // On AUTH_FAIL the connection stays released and no reconnection starts.
                if (status != Streamer.STATUS.AUTH_FAIL) {
                    // A drop while a reconnection is already running restarts the steps at
                    // WAIT_NETWORK without a second onConnectionLost.
                    if (listener != null && !reconnectionState.isReconnecting()) {
                        listener.onConnectionLost();
                    }
                    startReconnection();
                }
                break;
            case CONNECTED:
                // Sets the baseline for the first bitrate sample in getConnectionStatistics.
                final long startTime = System.currentTimeMillis();
                if (connectionStatistics != null) {
                    connectionStatistics.startTime = startTime;
                    connectionStatistics.prevTime = startTime;
                    connectionStatistics.prevBytes = getStreamer().getBytesSent(connectionId);
                }
                break;
            case RECORD:
                // finishReconnection acts only at the FINISH step, so RECORD events outside a
                // reconnection are ignored.
                if (status == Streamer.STATUS.SUCCESS) {
                    finishReconnection();
                }
                break;
        }
    }

    @Override
    public void startBroadcasting(String url) {
        logMessage("Start broadcasting. " + url);

        broadcastStartTime = System.currentTimeMillis();
        broadcasting = true;
        connection = new Connection(url);
        // The first connection goes through the same steps as a recovery, so the listener gets
        // onConnectionRestored when it reaches RECORD. If no streamer exists yet,
        // processReconnectionStep returns, and the step stays WAIT_NETWORK until a video capture
        // callback runs it again.
        startReconnection();
    }

    @Override
    public void stopBroadcasting() {
        // Resetting to NONE first makes any delayed retries already posted return without acting.
        reconnectionState.resetReconnection();
        if (hasStreamer()) {
            if (isBroadcasting()) {
                broadcasting = false;
                // releaseConnection does nothing if no connection was created yet, for example
                // while still in WAIT_NETWORK.
                releaseConnection(connectionId);
            }
        }
    }

    @Override
    public boolean isBroadcasting() {
        return broadcasting;
    }

    @Override
    public boolean canFlipCamera() {
        return getSettings().getVideoSettings().shouldAddFlipCamera();
    }

    @Override
    public void useLastCameraState(String cameraId) {
        // Takes effect at the next createStreamer call through baseInitialization; the running
        // streamer keeps its camera.
        lastCameraId = cameraId;
        cameraIdOverridden = true;
    }

    @Override
    public String getDefaultCameraId() {
        return settings.getVideoSettings().getDefaultCameraId();
    }

    @Override
    @Nullable
    public String flipCamera() {
        if (hasStreamer()) {
            getStreamer().flip();
        }

        // This camera streamer does not report the active camera, so the result here is always
        // null.
        return null;
    }

    @Override
    public boolean isInitialized() {
        // Both captures must have reported STARTED; a FAILED or STOPPED state in either makes this
        // false.
        return isAudioCaptureStarted() && isVideoCaptureStarted();
    }

    @Override
    @Nullable
    public Streamer.Size getActiveCameraVideoSize() {
        // Comes from the configured video size, not the live camera; for a portrait source width
        // and height swap, so a 1280x720 config yields a 720x1280 size.
        if (getSettings().getVideoSettings().isPortraitSource()) {
            return new Streamer.Size(
                    getSettings().getVideoSettings().getVideoConfig().videoSize.height,
                    getSettings().getVideoSettings().getVideoConfig().videoSize.width
            );
        }

        return getSettings().getVideoSettings().getVideoConfig().videoSize;
    }

    @Override
    @Nullable
    public ConnectionStatistics getConnectionStatistics() {
        // Returns null when there is no streamer or no connection, so callers must handle null
        // between connections.
        if (!hasStreamer() || !hasActiveConnection()) {
            logError("No active stream found!");
            return null;
        }

        // Counters are sampled only while recording; in any other state the last computed values
        // are returned unchanged.
        if (connectionState == Streamer.CONNECTION_STATE.RECORD) {
            final long currenttime = System.currentTimeMillis();
            final long currentBytes = getStreamer().getBytesSent(connectionId);
            // Bitrate covers the time since the previous call or since CONNECTED; for example
            // 250000 bytes over 1000 ms gives 250000*8*1000/1000 = 2000000 bps. A zero interval
            // yields 0 instead of dividing by zero.
            final long interval = currenttime - connectionStatistics.prevTime;
            if (interval > 0) {
                connectionStatistics.bps = (currentBytes - connectionStatistics.prevBytes) * 8 * 1000 / interval;
            } else {
                connectionStatistics.bps = 0;
            }
            // Moving the baseline forward makes each call measure only the traffic since the
            // previous one.
            connectionStatistics.prevTime = currenttime;
            connectionStatistics.prevBytes = currentBytes;

            // Whole seconds since the CONNECTED event.
            connectionStatistics.duration = (currenttime - connectionStatistics.startTime) / 1000;

            // zero bitrate means the stream is stalled
            if (connectionStatistics.bps == 0) {
                connectionStatistics.connectionQuality = ConnectionStatistics.Quality.HORRID;
            } else {
                connectionStatistics.connectionQuality = ConnectionStatistics.Quality.GOOD;
            }

            final long audioPacketsLost = getStreamer().getAudioPacketsLost(connectionId);
            final long videoPacketsLost = getStreamer().getVideoPacketsLost(connectionId);

            // A change in either lost-packet counter since the last call turns GOOD or HORRID into
            // BAD, and the new counts become the baseline for the next comparison.
            if (
                connectionStatistics.audioPacketsLost != audioPacketsLost
                    || connectionStatistics.videoPacketsLost != videoPacketsLost
            ) {
                connectionStatistics.audioPacketsLost = getStreamer().getAudioPacketsLost(connectionId);
                connectionStatistics.videoPacketsLost = getStreamer().getVideoPacketsLost(connectionId);
                connectionStatistics.connectionQuality = ConnectionStatistics.Quality.BAD;
            }
        }

        // Used only in the log message, and counted from startBroadcasting rather than from the
        // current connection.
        final long broadcastTime = (System.currentTimeMillis() - broadcastStartTime) / 1000;
        logMessage(
                "Current connection state:\n"
                        + "Current fps=" + (int) getStreamer().getFps() + "\n"
                        + "Broadcast time=" + formatter.formatDuration(broadcastTime) + "\n"
                        + "Connection quality=" + connectionStatistics.connectionQuality + "\n"
                        + "Bps=" + formatter.formatBitrate(connectionStatistics.bps) + ", " + formatter.formatBytes(connectionStatistics.prevBytes)
        );

        return connectionStatistics;
    }

    //endregion

    //region Helper Methods
    @Override
    public Handler getHandler() {
        return handler;
    }

    protected boolean hasStreamer() {
        return streamer != null;
    }

    protected Streamer getStreamer() {
        return streamer;
    }

    protected boolean hasActiveConnection() {
        // -1 stands both for no connection and for a failed createConnection.
        return connectionId != -1;
    }

    /**
     * Runs on every STARTED callback, so onInitialized can fire again when captures restart; it is
     * held back while a reconnection is running.
     */
    protected void checkInitializationComplete() {
        if (isAudioCaptureStarted() && isVideoCaptureStarted() && !reconnectionState.isReconnecting()) {
            logMessage("Initialization complete!");
            if (listener != null) {
                listener.onInitialized();
            }
        }
    }

    protected boolean isNetworkConnected() {
        logMessage("Checking network connection...");
        // A missing active network counts as disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSettings().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        logMessage("Network status: connected=" + isConnected);

        return isConnected;
    }

    protected boolean isAudioCaptureStarted() {
        return audioCaptureState == Streamer.CAPTURE_STATE.STARTED;
    }

    protected boolean isVideoCaptureStarted() {
        return videoCaptureState == Streamer.CAPTURE_STATE.STARTED;
    }

    /**
     * FAILED counts as neither started nor stopped, so the start and stop helpers still act on it.
     */
    protected boolean isAudioCaptureStopped() {
        return audioCaptureState == Streamer.CAPTURE_STATE.STOPPED;
    }

    protected boolean isVideoCaptureStopped() {
        return videoCaptureState == Streamer.CAPTURE_STATE.STOPPED;
    }
    //endregion

    //region Connection
    protected void establishConnection() {
        if (!hasStreamer()) {
            return;
        }
        logMessage("Start connection creating. " + connection);
        final ConnectionConfig config = new ConnectionConfig();
        config.uri = connection.url;
        // mode and auth are integer ordinals into the library enums; a value outside their range
        // throws ArrayIndexOutOfBoundsException.
        config.mode = Streamer.MODE.values()[connection.mode];
        config.auth = Streamer.AUTH.values()[connection.auth];
        config.username = connection.username;
        config.password = connection.password;
        // A result of -1 leaves hasActiveConnection false, and the CREATE_CONNECTION step uses
        // that to schedule a retry.
        connectionId = getStreamer().createConnection(config);
        if (connectionId != -1) {
            logMessage("Connection creating Success! Id=" + connectionId);
            // Each new connection gets fresh statistics, which also restores a non-null object
            // after releaseConnection.
            connectionStatistics = new ConnectionStatistics();
        } else {
            logMessage("Connection Failed!");
        }
    }

    protected void releaseConnection(int connectionId) {
        // The guard checks the stored connectionId, not the argument.
        if (!hasStreamer() || !hasActiveConnection()) {
            return;
        }

        logMessage("Releasing connection. Id=" + connectionId);
        // Clearing the state stops getConnectionStatistics from sampling, and resetting the id
        // afterwards makes later events for this connection ignored.
        connectionState = null;
        connectionStatistics = null;
        getStreamer().releaseConnection(connectionId);
        this.connectionId = -1;
    }
    //endregion

    //region Streamer Initializing

    @Override
    public void setDisplayRotation(int rotation) {

    }

    /**
     * These GL methods do nothing for the camera streamer; StreamerProxyGl overrides them.
     */
    @Override
    public void setSurfaceSize(Streamer.Size size) {

    }

    @Override
    public void setVideoOrientation(int currentOrientation) {

    }

    @Override
    public void release() {
        if (!hasStreamer()) {
            return;
        }

        // Reset first so that the video STOPPED callbacks caused below do not drive reconnection
        // steps.
        reconnectionState.resetReconnection();

        logMessage("Releasing streamer resources...");
        // Runs while the streamer still exists, because stopBroadcasting and the capture helpers
        // do nothing without it.
        stopBroadcasting();
        stopAudioCapture();
        stopVideoCapture();

        getStreamer().release();

        // Clearing the reference makes later calls and queued retries return early through
        // hasStreamer.
        streamer = null;
    }

    protected void startAudioCapture() {
        if (!hasStreamer()) {
            return;
        }
        // Skips the request when the stored state already shows the capture running; the state
        // itself changes only in the callback.
        if (!isAudioCaptureStarted()) {
            getStreamer().startAudioCapture();
        }
    }

    protected void stopAudioCapture() {
        if (!hasStreamer()) {
            return;
        }
        if (!isAudioCaptureStopped()) {
            getStreamer().stopAudioCapture();
        }
    }

    protected void startVideoCapture() {
        if (!hasStreamer()) {
            return;
        }
        if (!isVideoCaptureStarted()) {
            getStreamer().startVideoCapture();
        }
    }

    protected void stopVideoCapture() {
        if (!hasStreamer()) {
            return;
        }
        if (!isVideoCaptureStopped()) {
            getStreamer().stopVideoCapture();
        }
    }
    //endregion

    //region Logging
    protected void logError(String message) {
        if (!isLogEnabled()) {
            return;
        }

        LogHelper.e(getLogTag(), message);
    }

    protected void logMessage(String message) {
        if (!isLogEnabled()) {
            return;
        }

        LogHelper.d(getLogTag(), message);
    }

    /**
     * The simple name of the runtime class, so a subclass logs under its own tag.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Returns false here, so logError and logMessage stay silent unless a subclass overrides this.
     */
    protected boolean isLogEnabled() {
        return false;
    }
    //endregion

    //region Protected Methods
    /**
     * Провайдер конфигов видео аудио потоков
     *
     * @return streamer settings
     */
    protected IStreamerSettings getSettings() {
        return settings;
    }

    /**
     * Instantiate and initialize {@link Streamer} instance.
     */
    @Nullable
    protected Streamer createStreamer(SurfaceHolder surfaceHolder, int width, int height) {
        logMessage("Start streamer creating...");
        // Builds the camera variant of the streamer; StreamerProxyGl overrides this to build a GL
        // streamer.
        StreamerCameraBuilder builder = new StreamerCameraBuilder();
        baseInitialization(builder);
        builder.setSurfaceHolder(surfaceHolder);
        return builder.build();
    }

    protected void baseInitialization(StreamerCameraBuilderBase builder) {
        builder.setContext(getSettings().getContext());
        // Registers this proxy for the capture, record and connection callbacks handled above.
        builder.setListener(this);
        builder.setUserAgent(getUserAgent());
        builder.setAudioConfig(getSettings().getAudioSettings().getAudioConfig());
        final IVideoSettings videoSettings = getSettings().getVideoSettings();
        builder.setCamera2(videoSettings.useCameraApi2());
        builder.setFocusMode(videoSettings.getFocusMode());
        // Uses the camera chosen through useLastCameraState if it was ever called, and otherwise
        // the configured default.
        builder.setCameraId(cameraIdOverridden ? lastCameraId : videoSettings.getDefaultCameraId());
        builder.setVideoConfig(videoSettings.getVideoConfig());
        builder.setDisplayRotation(videoSettings.getDisplayRotation());
    }

    /**
     * Получаем идентификатор прилоежние для User-Agent.
     */
    protected String getUserAgent() {
        // Fixed value sent as the User-Agent; subclasses can override it.
        return "Larix/1.0.36";
    }
    //endregion

    //region Reconnection
    private void startReconnection() {
        // Always restarts at WAIT_NETWORK, so a new drop during an earlier reconnection begins the
        // sequence again.
        reconnectionState.beginReconnection();
        processReconnectionStep();
    }

    private void advanceReconnection() {
        logMessage("Reconnection step " + reconnectionState.getStep() + " done.");
        // Steps that finish at once chain straight into the next through processReconnectionStep,
        // so one call can run several steps.
        reconnectionState.advanceStep();

        // Nothing more runs from FINISH here; the RECORD event completes the reconnection through
        // finishReconnection.
        if (reconnectionState.isFinished()) {
            logMessage("Reconnection process finished");
            return;
        }

        logMessage("Next reconnection step is " + reconnectionState.getStep());

        // Losing the network between steps sends the sequence back to WAIT_NETWORK, which is then
        // processed at once.
        if (!isNetworkConnected()) {
            reconnectionState.beginReconnection();
        }

        processReconnectionStep();
    }

    private void processReconnectionStep() {
        logMessage("Reconnection: step = " + reconnectionState.getStep());

        // This also stops retries that were posted before release.
        if (!hasStreamer()) {
            logError("Reconnection: streamer null");
            return;
        }
        // Typical run: WAIT_NETWORK advances if connected, STOP_VIDEO_CAPTURE waits for STOPPED,
        // CHANGE_CONFIG chains into START_VIDEO_CAPTURE, which waits for STARTED, and
        // CREATE_CONNECTION then moves to FINISH on success.
        switch (reconnectionState.getStep()) {
            case NONE:
                return;

            // Polls the network every 3000 ms until it is connected.
            case WAIT_NETWORK:
                if (isNetworkConnected()) {
                    advanceReconnection();
                } else {
                    logMessage("Reconnection: can not reconnect, because network connection lost");
                    // check connection again
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            processReconnectionStep();
                        }
                    }, 3000);
                }
                break;

            // Requests the stop and returns; the STOPPED callback calls back in, sees the new
            // state and advances.
            case STOP_VIDEO_CAPTURE:
                if (isVideoCaptureStopped()) {
                    advanceReconnection();
                } else {
                    stopVideoCapture();
                }
                break;

            case CHANGE_CONFIG:
                // Applies the currently configured video config while capture is stopped, then
                // continues straight on.
                VideoConfig videoConfig = getSettings().getVideoSettings().getVideoConfig();
                logMessage("Reconnection: updating video config. Video size = " + videoConfig.videoSize);
                getStreamer().changeVideoConfig(videoConfig);
                advanceReconnection();
                break;

            // Requests the start and returns; the STARTED callback calls back in and advances.
            case START_VIDEO_CAPTURE:
                if (isVideoCaptureStarted()) {
                    advanceReconnection();
                } else {
                    startVideoCapture();
                }
                break;

            case CREATE_CONNECTION:
                logMessage("Reconnection: video config changed. Trying to create connection.");
                // Advances on success; FINISH then waits for the RECORD event that calls
                // finishReconnection. On failure the step is tried again after a delay.
                establishConnection();
                if (hasActiveConnection()) {
                    advanceReconnection();
                } else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            processReconnectionStep();
                        }
                    }, 3000);
                }
                break;

            case FINISH:
                // finish reconnection
                break;
        }
    }

    private void finishReconnection() {
        // Acting only at FINISH ignores RECORD events when no reconnection is in progress.
        if (reconnectionState.isFinished()) {
            logMessage("Reconnection success! Continue broadcasting...");
            reconnectionState.resetReconnection();
            if (listener != null) {
                listener.onConnectionRestored();
            }
        }
    }

    /**
     * Holds only the current step, which starts at NONE.
     */
    static class ReconnectionState {
        private Step step;

        private ReconnectionState() {
            step = Step.NONE;
        }

        boolean isReconnecting() {
            return step != Step.NONE;
        }

        Step getStep() {
            return step;
        }

        boolean isFinished() {
            return step == Step.FINISH;
        }

        void advanceStep() {
            step = nextStep();
        }

        /**
         * Order is WAIT_NETWORK, STOP_VIDEO_CAPTURE, CHANGE_CONFIG, START_VIDEO_CAPTURE,
         * CREATE_CONNECTION, FINISH; advancing from FINISH or NONE yields NONE.
         */
        private Step nextStep() {
            switch (step) {
                case WAIT_NETWORK:
                    return Step.STOP_VIDEO_CAPTURE;
                case STOP_VIDEO_CAPTURE:
                    return Step.CHANGE_CONFIG;
                case CHANGE_CONFIG:
                    return Step.START_VIDEO_CAPTURE;
                case START_VIDEO_CAPTURE:
                    return Step.CREATE_CONNECTION;
                case CREATE_CONNECTION:
                    return Step.FINISH;
            }
            return Step.NONE;
        }

        void beginReconnection() {
            step = Step.WAIT_NETWORK;
        }

        void resetReconnection() {
            step = Step.NONE;
        }

        public enum Step {
            NONE,
            WAIT_NETWORK,
            STOP_VIDEO_CAPTURE,
            CHANGE_CONFIG,
            START_VIDEO_CAPTURE,
            CREATE_CONNECTION,
            FINISH
        }
    }
    // endregion
}
