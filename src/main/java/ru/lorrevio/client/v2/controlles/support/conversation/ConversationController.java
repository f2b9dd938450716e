/*
 * Loads photo comments and posts new ones, passing the server result to a caller-supplied object
 * callback. Each public method builds a typed response handler, then bindAndExecute links the
 * caller's delivery to the request returned by the calls manager. On success the handler fetches
 * that delivery back with unbindCallback and hands over the cast result, doing nothing if none is
 * found. Both handlers are built without an error resolver and leave onBeforeErrorResolved empty,
 * so nothing here forwards errors to the delivery callbacks.
 */
package ru.lorrevio.client.v2.controlles.support.conversation;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.comment.IComments;
import ru.lorrevio.client.v2.network.api.data.holder.ICommentHolder;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class ConversationController extends BaseController {

    private static final String TAG = "ConversationController";

    private final MambaNetworkCallsManager callsManager;

    @Inject
    ConversationController(
            MambaNetworkCallsManager callsManager
    ) {
        this.callsManager = callsManager;
    }

    /**
     * Загружает комметарии к фотографии
     */
    public void getPhotoComments(
            ViewMediator mediator,
            int photoId,
            int limit,
            int offset,
            int order,
            Callbacks.ObjectCallback<IComments> delivery
    ) {
        // Passing null attaches no resolver to this handler; createCommentsCallback marks that
        // parameter nullable.
        ApiResponseCallback<IComments> callback = createCommentsCallback(mediator, null);
        bindAndExecute(mediator, delivery, callsManager.getPhotoComments(photoId, limit, offset, order, callback));
    }

    /**
     * Добавляет комментарий к фотографии.
     */
    public void addPhotoComment(
            ViewMediator mediator,
            int photoId,
            int parentId,
            String text,
            Callbacks.ObjectCallbackWithReason<ICommentHolder> delivery
    ) {
        ApiResponseCallback<ICommentHolder> callback = createCommentHolderCallback(mediator, null);
        // The post result is cast to ICommentHolder, so this request pairs with the holder handler
        // and an ObjectCallbackWithReason delivery.
        bindAndExecute(mediator, delivery, callsManager.addPhotoComment(photoId, parentId, text, callback));
    }

    private ApiResponseCallback<IComments> createCommentsCallback(ViewMediator mediator, @Nullable ResolveErrorCallback resolver) {
        return new ControllerApiResponse(mediator, resolver) {

            @Override
            public void onApiResponse(Object resultData) {
                // The raw ObjectCallback class is the lookup key, so the delivery bound in
                // getPhotoComments must be an ObjectCallback; the IComments type argument is not
                // checked at runtime.
                Callbacks.ObjectCallback<IComments> callbackObject = unbindCallback(this, Callbacks.ObjectCallback.class);
                if(null != callbackObject) {
                    callbackObject.onObjectReceived((IComments) resultData);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
            }
        };
    }

    private ApiResponseCallback<ICommentHolder> createCommentHolderCallback(ViewMediator mediator, ResolveErrorCallback resolver) {
        return new ControllerApiResponse(mediator, resolver) {

            @Override
            public void onApiResponse(Object resultData) {
                // Looks up the delivery by ObjectCallbackWithReason, the type that addPhotoComment
                // binds; the cast assumes the calls manager returns an ICommentHolder for this
                // request.
                Callbacks.ObjectCallbackWithReason<ICommentHolder> callbackObject = unbindCallback(this, Callbacks.ObjectCallbackWithReason.class);
                if(null != callbackObject) {
                    callbackObject.onObjectReceived((ICommentHolder) resultData);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
            }
        };
    }
}
