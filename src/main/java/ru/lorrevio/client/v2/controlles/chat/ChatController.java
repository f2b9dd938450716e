/*
 * Issues chat requests through MambaNetworkCallsManager: loading messages, folders, stickers,
 * profiles and album photos; sending text, photo, sticker and location messages; and changing
 * favourite, ignore, read, clear, incognito and folder state. Each public method builds a
 * ControllerApiResponse subclass, passes it to a manager method, and hands the caller's callback
 * plus the manager's return value to bindAndExecute. On a response the wrapper pulls the typed
 * callback back with unbindCallback and delivers the data. On an error, only an unresolvable one
 * reaches the caller's onError. Message sends also log a create-contact analytics event, and six
 * methods attach a simple post-error handler.
 */
package ru.lorrevio.client.v2.controlles.chat;

import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IMessages;
import ru.lorrevio.client.v2.network.api.data.IStickers;
import ru.lorrevio.client.v2.network.api.data.holder.IAttachAlbumHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IFoldersHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IProfileHolder;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Common chat operations. All its methods are asynchronous requests -- responses are returned
 * to provided callbacks, that can return values and errors (if error occurs).
 */
@Singleton
public class ChatController extends BaseController {

    /**
     * Log tag, used for the null-messages error in getMessages.
     */
    final static String TAG = "ChatController";

    /**
     * All requests below go through this one manager; the injected constructor sets it once.
     */
    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Package-private, so instances come from injection, such as ChatController_Factory in the
     * same package.
     */
    @Inject
    ChatController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * The holder is passed to onObjectReceived as returned, null included; an unresolvable error
     * goes to onError.
     */
    public void getAttachPhotoAlbum(final ViewMediator mediator, int profileId, int photoId, final Callbacks.ObjectCallback<IAttachAlbumHolder> callback) {
        // The wrapper exists before the request is made, because the manager method takes it as an
        // argument.
        ControllerApiResponse<IAttachAlbumHolder> responseCallback = new ControllerApiResponse<IAttachAlbumHolder>(mediator) {
            @Override
            public void onApiResponse(IAttachAlbumHolder data) {
                // The raw ObjectCallback class is passed, so the result is cast to the
                // IAttachAlbumHolder form without a runtime check of its type argument; null means
                // there is no callback to deliver to.
                Callbacks.ObjectCallback<IAttachAlbumHolder> objectCallback = (Callbacks.ObjectCallback<IAttachAlbumHolder>) unbindCallback(this, Callbacks.ObjectCallback.class);
                if (objectCallback != null) {
                    objectCallback.onObjectReceived(data);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // A resolvable error keeps the callback bound for the retry.
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.ObjectCallback<IAttachAlbumHolder> objectCallback = (Callbacks.ObjectCallback<IAttachAlbumHolder>) unbindCallback(this, Callbacks.ObjectCallback.class);
                if (objectCallback != null) {
                    objectCallback.onError(errorInfo);
                }
            }
        };

        // Java evaluates the manager call first, so bindAndExecute receives the caller's callback
        // together with whatever that call returned.
        bindAndExecute(mediator, callback, networkCallsManager.getUserAlbumAttachPhotos(profileId, photoId, responseCallback));
    }

    /**
     * Get last actual profile.
     */
    public void getProfile(final ViewMediator mediator, int profileId, Callbacks.ObjectCallback<IProfile> callback) {
        // null is passed as the resolver; the caller is told only of unresolvable errors.
        ApiResponseCallback<IProfileHolder> profileCallback = createProfileCallback(mediator, null);

        // The ObjectCallback<IProfile> is bound, while the wrapper reads an IProfileHolder and
        // unwraps it.
        bindAndExecute(mediator, callback, networkCallsManager.getProfileWithoutHit(profileId, profileCallback));
    }

    /**
     * Sends addAnketaToFavourite for profileId; the ignore and read methods below differ only in
     * the manager call.
     */
    public void addAnketaToFavourite(ViewMediator view, int profileId, Callbacks.ApiCallback callback) {
        // Success passes the response's getMessage() value to onSuccess; unlike the send methods,
        // no post-error handler is attached.
        ApiResponseCallback<IApiData> addToFavCb = createSimpleCallback(view, null);

        bindAndExecute(view, callback, networkCallsManager.addAnketaToFavourite(profileId, addToFavCb));
    }

    public void addAnketaToIgnore(ViewMediator view, int profileId, Callbacks.ApiCallback callback) {
        ApiResponseCallback<IApiData> addToIgnCb = createSimpleCallback(view, null);

        bindAndExecute(view, callback, networkCallsManager.addAnketaToIgnore(profileId, addToIgnCb));
    }

    public void clearMessages(ViewMediator view, int profileId, Callbacks.ApiCallback callback) {
        // Uses the clear-specific wrapper, which reports success with an empty string rather than
        // the server's message.
        ApiResponseCallback<IApiData> clearMsgsCb = createClearMessagesCallback(view, null);

        bindAndExecute(view, callback, networkCallsManager.clearMessages(profileId, clearMsgsCb));
    }

    public void setMessagesRead(ViewMediator view, int profileId, Callbacks.ApiCallback callback) {
        ApiResponseCallback<IApiData> setMessagesReadCb = createSimpleCallback(view, null);

        bindAndExecute(view, callback, networkCallsManager.setMessagesRead(profileId, setMessagesReadCb));
    }

    /**
     * Shared by getProfile. It unbinds with the raw ObjectCallback type, so the delivered IProfile
     * is not checked against the callback's declared type argument.
     */
    private ApiResponseCallback<IProfileHolder> createProfileCallback(ViewMediator host, @Nullable ResolveErrorCallback errorResolver) {
        return new ControllerApiResponse<IProfileHolder>(host, errorResolver) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback cb = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (cb != null) {
                        cb.onError(errorInfo);
                    }
                }
            }

            @Override
            public void onApiResponse(IProfileHolder data) {
                Callbacks.ObjectCallback cb = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (cb != null) {
                    // The caller gets the profile taken from the holder, not the holder itself.
                    cb.onObjectReceived(data.getProfile());
                }
            }
        };
    }

    /**
     * Plain success and error delivery; the analytics variants below extend the same class.
     */
    private ApiResponseCallback<IApiData> createSimpleCallback(ViewMediator host, @Nullable ResolveErrorCallback errorResolver) {
        return new SimpleApiResponseCallback(host, errorResolver);
    }

    /**
     * On success also sends a "text" create-contact analytics event for the given profile.
     */
    private ApiResponseCallback<IApiData> createTextContactCallback(ViewMediator host, @Nullable ResolveErrorCallback errorResolver, final IProfile anketa) {
        return new SimpleApiResponseCallback(host, errorResolver) {
            @Override
            public void onApiResponse(IApiData data) {
                // super runs first, so the caller's onSuccess fires before the event, and the
                // event is still sent when no callback was bound.
                super.onApiResponse(data);
                AnalyticManager.sendCreateContactEvent("text", anketa);
            }
        };
    }

    /**
     * Same as the text variant but tags the event "other"; used for photo, sticker and location
     * messages.
     */
    private ApiResponseCallback<IApiData> createOtherContactCallback(ViewMediator host, @Nullable ResolveErrorCallback errorResolver, final IProfile anketa) {
        return new SimpleApiResponseCallback(host, errorResolver) {
            @Override
            public void onApiResponse(IApiData data) {
                super.onApiResponse(data);
                AnalyticManager.sendCreateContactEvent("other", anketa);
            }
        };
    }

    private ApiResponseCallback<IApiData> createClearMessagesCallback(ViewMediator host, @Nullable ResolveErrorCallback errorResolver) {
        return new ControllerApiResponse<IApiData>(host, errorResolver) {
            @Override
            public void onApiResponse(IApiData apiData) {
                Callbacks.ApiCallback cb = unbindCallback(this, Callbacks.ApiCallback.class);
                if (cb != null) {
                    cb.onSuccess("");
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Acts on unresolvable errors only; resolvable ones leave ApiCallback bound, so a
                // retry can still report success with an empty string.
                if (!errorInfo.isResolvable()) {
                    Callbacks.ApiCallback cb = unbindCallback(this, Callbacks.ApiCallback.class);
                    if (cb != null) {
                        cb.onError(errorInfo);
                    }
                }
            }
        };
    }

    /**
     * Non-static inner class, because it needs ChatController.this to reach unbindCallback; the
     * analytics variants subclass it anonymously.
     */
    class SimpleApiResponseCallback extends ControllerApiResponse<IApiData> {

        /**
         * The resolver may be null, as in the favourite, ignore and read requests.
         */
        SimpleApiResponseCallback(ViewMediator host, @Nullable ResolveErrorCallback errorResolver) {
            super(host, errorResolver);
        }

        @Override
        public void onApiResponse(IApiData data) {
            Callbacks.ApiCallback cb = ChatController.this.unbindCallback(this, Callbacks.ApiCallback.class);
            if (cb != null) {
                cb.onSuccess(data.getMessage());
            }
        }

        @Override
        public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
            if (!errorInfo.isResolvable()) {
                Callbacks.ApiCallback cb = ChatController.this.unbindCallback(this, Callbacks.ApiCallback.class);
                if (cb != null) {
                    cb.onError(errorInfo);
                }
            }
        }
    }

    /**
     * Requests messages for uid, passing offset and limit unchanged. Three outcomes reach the
     * callback: onMessagesLoaded, onError with the info for an unresolvable error, or
     * onError(null) for an empty payload.
     */
    public void getMessages(ViewMediator host, int uid, int offset, int limit, final Callbacks.MessagesCallback callback) {
        ControllerApiResponse<IMessages> responseCallback = new ControllerApiResponse<IMessages>(host) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.MessagesCallback cb = unbindCallback(this, Callbacks.MessagesCallback.class);
                    if (cb != null) {
                        cb.onError(errorInfo);
                    }
                }
            }

            @Override
            public void onApiResponse(IMessages messages) {
                Callbacks.MessagesCallback cb = unbindCallback(this, Callbacks.MessagesCallback.class);
                if (cb != null) {
                    // A null payload becomes onError(null), so MessagesCallback.onError must
                    // accept a null ProcessErrorInfo.
                    if (messages != null) {
                        cb.onMessagesLoaded(messages);

                    } else {
                        LogHelper.e(TAG, "Failed to load messages: null response data");
                        cb.onError(null);
                    }
                }
            }
        };

        bindAndExecute(host, callback, networkCallsManager.getMessages(uid, offset, limit, responseCallback));
    }

    public void getFolders(ViewMediator host, final Callbacks.FoldersCallback callback) {
        ControllerApiResponse<IFoldersHolder> responseCallback = new ControllerApiResponse<IFoldersHolder>(host) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.FoldersCallback cb = unbindCallback(this, Callbacks.FoldersCallback.class);
                    if (cb != null) {
                        cb.onError(errorInfo);
                    }
                }
            }

            @Override
            public void onApiResponse(IFoldersHolder foldersHolder) {
                Callbacks.FoldersCallback cb = unbindCallback(this, Callbacks.FoldersCallback.class);
                if (cb != null) {
                    // Unlike getMessages, a null holder is passed through as is rather than
                    // reported as an error.
                    cb.onFoldersLoaded(foldersHolder);
                }
            }
        };

        bindAndExecute(host, callback, networkCallsManager.getFolders(responseCallback));
    }

    /**
     * Text sends are the only ones tagged "text" for analytics.
     */
    public void sendMessage(ViewMediator host, final IProfile anketa, String text, Callbacks.ApiCallback callback) {

        // A new simple post-error handler is created per call and passed as the wrapper's error
        // resolver.
        ApiResponseCallback<IApiData> cb = createTextContactCallback(host,
                PostErrorHandlerFactory.createSimpleHandler(), anketa);

        // anketa must not be null: its id addresses the request, and the same object is captured
        // for the analytics event.
        bindAndExecute(host, callback, networkCallsManager.sendMessage(anketa.getId(), text, cb));
    }

    public void sendPhotoMessage(ViewMediator host, final IProfile anketa, String text, int replyId,
                                 List<Integer> photoId, Callbacks.ApiCallback callback) {

        ApiResponseCallback<IApiData> cb = createOtherContactCallback(host,
                PostErrorHandlerFactory.createSimpleHandler(), anketa);

        // replyId and the photo id list are forwarded unchanged; the event is tagged "other".
        bindAndExecute(host, callback, networkCallsManager.sendPhotoMessage(anketa.getId(), text,
                replyId, photoId, cb));
    }

    public void sendStickerMessage(ViewMediator host, IProfile anketa, int stickerId, Callbacks.ApiCallback callback) {
        ApiResponseCallback<IApiData> cb = createOtherContactCallback(host,
                PostErrorHandlerFactory.createSimpleHandler(), anketa);

        bindAndExecute(host, callback, networkCallsManager.sendStickerToAnketa(anketa.getId(), stickerId, cb));
    }

    /**
     * lat - широта, lng - долгота
     */
    public void sendLocationMessage(ViewMediator host, IProfile anketa, float lat, float lng, Callbacks.ApiCallback callback) {
        // Location sends are tagged "other", like photo and sticker sends.
        ApiResponseCallback<IApiData> cb = createOtherContactCallback(host,
                PostErrorHandlerFactory.createSimpleHandler(), anketa);

        bindAndExecute(host, callback, networkCallsManager.sendLocationToAnketa(anketa.getId(), lat, lng, cb));
    }

    public void changeIncognitoAccess(ViewMediator host, int uid, boolean isAllowed, Callbacks.ApiCallback callback) {
        // One wrapper serves both branches of the choice below.
        ApiResponseCallback<IApiData> cb = createSimpleCallback(host, PostErrorHandlerFactory.createSimpleHandler());

        // isAllowed picks the request. True calls approveIncognitoAccess(uid, cb) and false calls
        // declineIncognitoAccess(uid, cb); only the chosen call runs, since the conditional
        // operator evaluates a single branch.
        bindAndExecute(host, callback, isAllowed
                ? networkCallsManager.approveIncognitoAccess(uid, cb)
                : networkCallsManager.declineIncognitoAccess(uid, cb));
    }

    public void getStickers(ViewMediator host, final Callbacks.StickersCallback callback) {
        ControllerApiResponse<IStickers> responseCallback = new ControllerApiResponse<IStickers>(host) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.StickersCallback cb = unbindCallback(this, Callbacks.StickersCallback.class);
                    if (cb != null) {
                        cb.onError(errorInfo);
                    }
                }
            }

            @Override
            public void onApiResponse(IStickers stickers) {
                Callbacks.StickersCallback cb = unbindCallback(this, Callbacks.StickersCallback.class);
                if (cb != null) {
                    // The stickers object is delivered as returned, null included.
                    cb.onStickersLoaded(stickers);
                }
            }
        };

        bindAndExecute(host, callback, networkCallsManager.getStickers(responseCallback));
    }

    /**
     * Moves the listed contacts into folderId in one request, with a simple post-error handler
     * attached.
     */
    public void moveContactsToFolder(ViewMediator host, int folderId, List<Integer> uids, Callbacks.ApiCallback callback) {
        ApiResponseCallback<IApiData> cb = createSimpleCallback(host, PostErrorHandlerFactory.createSimpleHandler());

        // The argument order differs from this method's: the manager takes the uid list first,
        // then folderId.
        bindAndExecute(host, callback, networkCallsManager.moveContacts(uids, folderId, cb));
    }
}
