/*
 * Posts comments to a stream and loads pages of premium comments through the network calls
 * manager, then reports results to the caller's callback. Both kinds of post go through
 * sendComment and differ only in the type string, "premium" or "regular". Every request gets its
 * own anonymous ControllerApiResponse, which is passed with the caller's callback to
 * bindAndExecute. The handlers later fetch that callback with unbindCallback and skip reporting if
 * it comes back null. Resolvable errors return early and never reach the caller.
 */
package ru.lorrevio.client.v2.controlles.stream;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamComments;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Класс для взаимодействия по API комметариев в стриме.
 */
@Singleton
public class StreamCommentsController extends BaseController {

    /**
     * The same tag is shared by the android Log calls and the LogHelper calls.
     */
    static final String TAG = "StreamCommentsController";

    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    StreamCommentsController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    public void postPremiumComment(
            ViewMediator viewMediator,
            int streamId,
            String text,
            Callbacks.PostCommentCallback callback
    ) {
        // The type string "premium" is what separates this call from postRegularComment.
        sendComment(viewMediator, streamId, text, "premium", callback);
    }

    public void postRegularComment(
            ViewMediator viewMediator,
            int streamId,
            String text,
            Callbacks.PostCommentCallback callback
    ) {
        sendComment(viewMediator, streamId, text, "regular", callback);
    }

    private void sendComment(
            ViewMediator viewMediator,
            int streamId,
            String text,
            String type,
            Callbacks.PostCommentCallback callback
    ) {
        // The full comment text is logged at verbose level before the request is built.
        Log.v(TAG, "Post comment to stream " + streamId + "type: " + type + " text: " + text);
        // The handler captures only viewMediator. The caller's callback goes to bindAndExecute,
        // and the handler reaches it only through unbindCallback.
        ControllerApiResponse apiCallback = new ControllerApiResponse(viewMediator) {

            @Override
            public void onApiResponse(Object response) {
                // A cast to Void succeeds only for null, so a successful post is expected to carry
                // no body.
                Void result = (Void) response;
                onPostSuccess(result);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // A resolvable error returns before any unbinding, so only non-resolvable errors
                // are reported to the caller.
                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.PostCommentCallback callback = unbindCallback(this, Callbacks.PostCommentCallback.class);

                if (callback != null) {

                    // The code comes from the handler's own getErrorType(), not from errorInfo.
                    int errorCode = getErrorType();

                    LogHelper.e(TAG, "Post comment error: " + errorCode);

                    // Only NOT_ENOUGH_COINS gets its own branch; every other non-resolvable code
                    // ends in onFail.
                    switch (errorCode) {
                        // Недостаточно средств на балансе
                        case ApiError.NOT_ENOUGH_COINS:
                            callback.onInsufficientFunds();
                            break;

                        default:
                            callback.onFail();
                            break;
                    }
                }
            }

            // Success is reported without arguments, and the Void result is not forwarded.
            public void onPostSuccess(Void result) {
                Callbacks.PostCommentCallback callback = unbindCallback(this, Callbacks.PostCommentCallback.class);

                if (callback != null) {
                    callback.onSuccess();
                }
            }

        };

        // postCommentToStream takes the handler as its first argument, whereas
        // getStreamPremiumComments takes it last.
        bindAndExecute(viewMediator, callback, networkCallsManager.postCommentToStream(apiCallback, streamId, text, type));
    }

    public void getPremiumComments(
            ViewMediator viewMediator,
            int streamId,
            int page,
            int pageSize,
            Callbacks.StreamCommentsCallback callback
    ) {

        // page and pageSize are passed to the manager unchanged, with no range check in this
        // class.
        ControllerApiResponse apiCallback = new ControllerApiResponse(viewMediator) {

            @Override
            public void onApiResponse(Object response) {
                IStreamComments comments = (IStreamComments) response;
                onCommentsReceived(comments);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // This debug line runs for every error, resolvable or not, because it comes before
                // the resolvable check.
                LogHelper.d(TAG, "Getting premium comments error");

                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.StreamCommentsCallback callback = unbindCallback(this, Callbacks.StreamCommentsCallback.class);

                if (callback != null) {
                    // Unlike comment posting, this path forwards the whole errorInfo and does not
                    // branch on an error code.
                    callback.onError(errorInfo);
                }
            }

            public void onCommentsReceived(IStreamComments comments) {
                LogHelper.d(TAG, "Getting premium comments success!");

                Callbacks.StreamCommentsCallback callback = unbindCallback(this, Callbacks.StreamCommentsCallback.class);

                if (callback != null) {
                    callback.onComments(comments);
                }
            }

        };

        bindAndExecute(viewMediator, callback, networkCallsManager.getStreamPremiumComments(streamId, page, pageSize, apiCallback));
    }
}
