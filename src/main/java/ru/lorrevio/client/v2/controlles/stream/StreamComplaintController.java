/*
 * Fetches the lists of complaint types for streams and for stream comments, and sends a complaint
 * about a stream or about one of its comments. The two type-list methods share one handler
 * factory, and the two sending methods share another. Each public method builds a fresh handler
 * and the manager's request, then passes both with the caller's callback to bindAndExecute. The
 * handlers retrieve the caller's callback through unbindCallback and forward either the result or
 * a non-resolvable error. Resolvable errors are ignored.
 */
package ru.lorrevio.client.v2.controlles.stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Класс для работы с API жалоб на стрим и комментарий.
 */
@Singleton
public class StreamComplaintController extends BaseController {

    static final String TAG = "StreamComplaintController";

    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    StreamComplaintController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    public void getStreamComplaintTypes(ViewMediator viewMediator, Callbacks.StreamComplaintTypesCallback callback) {
        // The handler is created before the request, because the manager needs it as an argument
        // to build the call.
        bindAndExecute(viewMediator, callback, networkCallsManager.getStreamComplaintTypes(createComplaintTypesCallback(viewMediator)));
    }

    public void complainToStream(ViewMediator viewMediator, long streamId, String complaintType, Callbacks.ApiCallback callback) {
        bindAndExecute(viewMediator, callback, networkCallsManager.sendStreamComplaint(streamId, complaintType, createComplaintCallback(viewMediator)));
    }

    public void getStreamCommentComplaintTypes(ViewMediator viewMediator, Callbacks.StreamComplaintTypesCallback callback) {
        bindAndExecute(viewMediator, callback, networkCallsManager.getStreamCommentComplaintTypes(createComplaintTypesCallback(viewMediator)));
    }

    /**
     * The method name uses "complaintTo", unlike complainToStream, and callers must use it as
     * written.
     */
    public void complaintToStreamComment(ViewMediator viewMediator, long streamId, long commentId, String complaintType, Callbacks.ApiCallback callback) {
        // The manager takes complaintType before commentId, which is the reverse of this method's
        // parameter order.
        bindAndExecute(viewMediator, callback, networkCallsManager.sendStreamCommentComplaint(streamId, complaintType, commentId, createComplaintCallback(viewMediator)));
    }

    /**
     * Each call returns a new handler, so every request gets its own instance.
     */
    private ApiResponseCallback<IStreamComplaints> createComplaintTypesCallback(ViewMediator viewMediator) {
        return new ControllerApiResponse(viewMediator) {

            @Override
            public void onApiResponse(Object response) {
                // The response is cast to IStreamComplaints and passed on unchanged to the caller.
                onComplaintTypesReceived((IStreamComplaints) response);
            }

            public void onComplaintTypesReceived(IStreamComplaints complaints) {
                LogHelper.d(TAG, "Complaints were received");
                Callbacks.StreamComplaintTypesCallback callback = unbindCallback(this, Callbacks.StreamComplaintTypesCallback.class);

                if (callback != null) {
                    callback.onComplaintTypes(complaints);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Only non-resolvable errors unbind and report. A resolvable error leaves the
                // caller's callback untouched.
                if (!info.isResolvable()) {
                    Callbacks.StreamComplaintTypesCallback callback = unbindCallback(this, Callbacks.StreamComplaintTypesCallback.class);
                    // The error is logged before the null check, so it is written even when no
                    // callback is found.
                    LogHelper.e(TAG, "Complaints receiving error: " + info.toString());

                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * The same handler shape serves both stream and comment complaints, since the two report
     * identically.
     */
    private ApiResponseCallback<IApiData> createComplaintCallback(ViewMediator viewMediator) {
        return new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object response) {
                onComplaintSent((IApiData) response);
            }

            public void onComplaintSent(IApiData data) {
                LogHelper.d(TAG, "Complaint was sent");
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);

                if (callback != null) {
                    // Success reports null instead of the received IApiData, so callers learn only
                    // that the send completed.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                    LogHelper.e(TAG, "Complaint was failed, error code: " + info.toString());

                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        };
    }

}
