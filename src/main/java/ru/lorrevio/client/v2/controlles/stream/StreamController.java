/*
 * Exposes stream operations to the view layer: listing streams, reading and saving list settings,
 * joining, starting, stopping and restoring a stream, plus a local check of whether the last
 * stream may be restored. Each request method builds an anonymous ControllerApiResponse and passes
 * it into the matching MambaNetworkCallsManager call. It then hands the view mediator, the
 * caller's callback and that call's result to bindAndExecute. When a reply arrives, onApiResponse
 * casts the payload to the expected type, and the handler pulls the callback back with
 * unbindCallback and forwards the data. Errors marked resolvable return early; the rest reach the
 * callback's error path, and two error types are mapped to dedicated callback methods.
 */
package ru.lorrevio.client.v2.controlles.stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IStreamFullInfo;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamList;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamListSettingsHolder;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class StreamController extends BaseController{

    /**
     * Tag shared by every log line in this class; it is package-visible, not private.
     */
    static final String TAG = StreamController.class.getSimpleName();

    /**
     * Source of every request handed to bindAndExecute; each of its calls takes the response built
     * in the calling method.
     */
    private final MambaNetworkCallsManager networkCallsManager;
    /**
     * Read only by canRestoreLastStream, for the started flag and the last streaming time.
     */
    private final ISessionSettingsGateway sessionSettingsGateway;
    /**package**/ @Inject StreamController(
            MambaNetworkCallsManager networkCallsManager,
            ISessionSettingsGateway sessionSettingsGateway) {
        // The constructor is package-private and carries @Inject, so StreamController_Factory, in
        // the same package, can call it.
        super();
        this.networkCallsManager = networkCallsManager;
        this.sessionSettingsGateway = sessionSettingsGateway;
    }

    /**
     * All three conditions must hold: the started flag is set, the last time is positive, and less
     * than 120000 ms have passed. Example: lastTime 100000 and now 190000 give 90000 elapsed, so
     * the result is true if started. With now 220000 the difference is exactly 120000, which fails
     * the strict comparison. A lastTime of 0 gives false whatever the clock says.
     */
    public boolean canRestoreLastStream(){
        LogHelper.d(TAG, "Check restore availability...");
        long lastTime = sessionSettingsGateway.getStreamingLastTime();
        long now = System.currentTimeMillis();
        boolean isStarted = sessionSettingsGateway.isStreamStarted();
        LogHelper.d(TAG, "It's stream started: " + isStarted);
        LogHelper.d(TAG, "Now, when was started=" + now + ", " + lastTime
                    + ". Time until: " + (now - lastTime));
        // a stream can be restored within two minutes of its last activity
        boolean canBeRestored = isStarted && lastTime > 0 && ((now - lastTime) < 120000L);
        LogHelper.d(TAG, "Can be restored: " + canBeRestored);
        return canBeRestored;
    }

    /**
     * limit and offset go to the network call unchanged, with no range check here. The response is
     * built first because it is an argument of that call.
     */
    public void getStreams(ViewMediator viewMediator, int limit, int offset, Callbacks.StreamListCallback callback) {
        ControllerApiResponse response = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                // The payload is cast to IStreamList; a payload of another type throws
                // ClassCastException here.
                handleStreamList((IStreamList) apiResponse);
            }

            public void handleStreamList(IStreamList data) {
                LogHelper.d(TAG, "Stream list received");
                // unbindCallback gets this response and the expected callback type. A null result
                // leaves nobody to deliver to, so the list is dropped without notice.
                Callbacks.StreamListCallback callback = unbindCallback(this, Callbacks.StreamListCallback.class);
                if (null != callback) {
                    callback.onStreamListReceived(data);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                // Resolvable errors return before unbindCallback, so in that case the callback is
                // neither taken nor notified.
                if (error.isResolvable()) {
                    return;
                }

                Callbacks.StreamListCallback callback = unbindCallback(this, Callbacks.StreamListCallback.class);

                // The error is logged even when no callback is left to receive it.
                LogHelper.e(TAG, "Stream list receiving error: " + error.toString());

                if (null != callback) {
                    callback.onError(error);
                }
            }
        };
        // Java evaluates networkCallsManager.getStreams first. bindAndExecute then receives the
        // mediator, the caller's callback and that result.
        bindAndExecute(viewMediator, callback, networkCallsManager.getStreams(limit, offset, response));
    }

    /**
     * Same flow as getStreams. Only the network call differs (getStreamsTv); the payload type and
     * the callback methods are the same.
     */
    public void getStreamsTv(ViewMediator viewMediator, int limit, int offset, Callbacks.StreamListCallback callback) {
        ControllerApiResponse response = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                handleStreamList((IStreamList) apiResponse);
            }

            public void handleStreamList(IStreamList data) {
                LogHelper.d(TAG, "Stream list received");
                Callbacks.StreamListCallback callback = unbindCallback(this, Callbacks.StreamListCallback.class);
                if (null != callback) {
                    callback.onStreamListReceived(data);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (error.isResolvable()) {
                    return;
                }

                Callbacks.StreamListCallback callback = unbindCallback(this, Callbacks.StreamListCallback.class);

                LogHelper.e(TAG, "Stream list receiving error: " + error.toString());

                if (null != callback) {
                    callback.onError(error);
                }
            }
        };
        bindAndExecute(viewMediator, callback, networkCallsManager.getStreamsTv(limit, offset, response));
    }

    /**
     * Получает настройки окна со стримами
     */
    public void getStreamListSettings(ViewMediator viewMediator, Callbacks.StreamListSettingsCallback callback) {
        ControllerApiResponse response = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                handleStreamListSettings((IStreamListSettingsHolder) apiResponse);
            }

            public void handleStreamListSettings(IStreamListSettingsHolder data) {
                LogHelper.d(TAG, "Stream list settings received");
                Callbacks.StreamListSettingsCallback callback = unbindCallback(this, Callbacks.StreamListSettingsCallback.class);
                if (null != callback) {
                    // The holder is split: getSettings() and getFields() reach the callback as two
                    // separate arguments.
                    callback.onStreamListSettingsReceived(data.getSettings(), data.getFields());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (error.isResolvable()) {
                    return;
                }

                Callbacks.StreamListSettingsCallback callback = unbindCallback(this, Callbacks.StreamListSettingsCallback.class);

                LogHelper.e(TAG, "Stream list settings receiving error: " + error.toString());

                if (null != callback) {
                    callback.onError(error);
                }
            }
        };

        // The request takes nothing from the caller except the response object.
        bindAndExecute(viewMediator, callback, networkCallsManager.getStreamListSettings(response));
    }

    /**
     * Сохраняет настройки окна со стримами
     */
    public void saveStreamListSettings(ViewMediator viewMediator, IStreamListSettings streamListSettings, Callbacks.ApiCallback callback) {
        ControllerApiResponse response = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                handleSettingsSaved((IApiData) apiResponse);
            }

            // The IApiData payload is cast but never read, and the callback always gets null as
            // its success value.
            public void handleSettingsSaved(IApiData data) {
                LogHelper.d(TAG, "Stream list settings saved!");

                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (error.isResolvable()) {
                    return;
                }

                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);

                LogHelper.e(TAG, "Stream list settings saving error: " + error.toString());

                if (null != callback) {
                    callback.onError(error);
                }
            }
        };

        // Three values come from streamListSettings: the sort type's getType() code, the age range
        // and the gender. streamListSettings and its getSortType() must not be null, because both
        // are dereferenced while the call's arguments are evaluated.
        bindAndExecute(viewMediator, callback, networkCallsManager.saveStreamListSettings(
                streamListSettings.getSortType().getType(),
                streamListSettings.getAgeRange(),
                streamListSettings.getGender(),
                response));
    }

    /**
     * Добавляет пользователя в зрители
     */
    public void joinToStream(ViewMediator viewMediator, final int streamUserId,
                             final Callbacks.StreamJoinCallback joinToStreamCallback) {
        // Unlike the list calls, this network call takes the response first and the stream user id
        // second.
        ControllerApiResponse socketConnectedResponse = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                handleJoin((IStreamFullInfo) apiResponse);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (error.isResolvable()) {
                    return;
                }

                Callbacks.StreamJoinCallback callback = unbindCallback(this, Callbacks.StreamJoinCallback.class);

                if (null != callback) {
                    // The code is read through getErrorType(), not from the ProcessErrorInfo, and
                    // it is logged only when a callback is still bound.
                    int errorType = getErrorType();
                    LogHelper.e(TAG, "Get stream info error: " + errorType);
                    // 405: the stream does not exist
                    if (405 == errorType) {
                        // onStreamNotExist takes no arguments; the error object is not passed on.
                        callback.onStreamNotExist();
                    } else {
                        callback.onError(error);
                    }
                }
            }

            public void handleJoin(IStreamFullInfo data) {
                // streamUserId is final so that the anonymous response can log it.
                LogHelper.d(TAG, "Joined to stream: " + streamUserId);
                Callbacks.StreamJoinCallback callback = unbindCallback(this, Callbacks.StreamJoinCallback.class);
                if (null != callback) {
                    callback.onJoin(data);
                }
            }
        };

        bindAndExecute(viewMediator, joinToStreamCallback, networkCallsManager.joinToStream(socketConnectedResponse, streamUserId));
    }

    /**
     * Запускает стрим
     */
    public void startStream(ViewMediator mediator, final String caption,
                               final Callbacks.StartStreamCallback callback) {

        LogHelper.i(TAG, "Start stream.");

        ControllerApiResponse response = new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                handleStarted((IStreamFullInfo) apiResponse);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                // Logged for every error, resolvable or not, because it comes before the early
                // return.
                LogHelper.d(TAG, "Start stream error.");

                if (error.isResolvable()) {
                    return;
                }

                final Callbacks.StartStreamCallback callback = unbindCallback(this, Callbacks.StartStreamCallback.class);
                if (null != callback) {
                    // 80: streaming is banned
                    if (80 == getErrorType()) {
                        // onStreamBanned receives no error object, only the signal.
                        callback.onStreamBanned();
                    } else {
                        callback.onError(error);
                    }
                }
            }

            public void handleStarted(IStreamFullInfo data) {
                // caption is only logged here; it is not passed to the callback.
                LogHelper.d(TAG, "Stream has been started: " + caption);
                final Callbacks.StartStreamCallback callback = unbindCallback(this, Callbacks.StartStreamCallback.class);
                if (null != callback) {
                    callback.onStarted(data);
                }
            }
        };

        // caption goes to the network call after the response, as its second argument.
        bindAndExecute(mediator, callback, networkCallsManager.startStream(response, caption));
    }

    /**
     * Завершает текущий активный стрим.
     */
    public void stopStream(ViewMediator mediator, final Callbacks.ApiSuccessCallback callback) {

        LogHelper.i(TAG, "Stopping stream.");
        ControllerApiResponse response = new ControllerApiResponse(mediator) {

            @Override
            public void onApiResponse(Object apiResponse) {
                // Void has no instances, so this cast succeeds only for a null payload; the value
                // is never used.
                handleStopped((Void) apiResponse);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                LogHelper.d(TAG, "Stream stop error.");

                if (error.isResolvable()) {
                    return;
                }
                final Callbacks.ApiSuccessCallback callback = unbindCallback(this, Callbacks.ApiSuccessCallback.class);
                if (null != callback) {
                    callback.onError(error);
                }
            }

            public void handleStopped(final Void data) {
                LogHelper.d(TAG, "Stream was stopped.");

                final Callbacks.ApiSuccessCallback callback = unbindCallback(this, Callbacks.ApiSuccessCallback.class);
                if (null != callback) {
                    // This onSuccess takes no argument, unlike the ApiCallback.onSuccess(null)
                    // used when saving settings.
                    callback.onSuccess();
                }
            }
        };

        bindAndExecute(mediator, callback, networkCallsManager.stopStream(response));
    }


    /**
     * Возобновляет последний стрим.
     */
    public void restoreStream(ViewMediator mediator, final Callbacks.StartStreamCallback callback) {

        // Does not consult canRestoreLastStream or the session settings itself; it only issues the
        // restore request, which has no stream parameters.
        LogHelper.i(TAG, "Restore stream.");

        final ControllerApiResponse response = new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object apiResponse) {
                handleResumed((IStreamFullInfo) apiResponse);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                LogHelper.d(TAG, "Stream resume error.");

                if (error.isResolvable()) {
                    return;
                }

                final Callbacks.StartStreamCallback callback = unbindCallback(this, Callbacks.StartStreamCallback.class);
                if (null != callback) {
                    // 80: streaming is banned
                    if (80 == getErrorType()) {
                        callback.onStreamBanned();
                    } else {
                        callback.onError(error);
                    }
                }
            }

            public void handleResumed(IStreamFullInfo data) {
                LogHelper.d(TAG, "Stream resumed.");

                final Callbacks.StartStreamCallback callback = unbindCallback(this, Callbacks.StartStreamCallback.class);
                if (null != callback) {
                    // A restored stream is reported through onStarted, the same method startStream
                    // uses, so the callback alone does not tell a restore from a new start.
                    callback.onStarted(data);
                }
            }
        };

        bindAndExecute(mediator, callback, networkCallsManager.restoreStream(response));
    }
}
