/*
 * Turns requests about contact folders and contacts into calls on the network manager and sends
 * each result back to the caller's callback. Each public method builds a response handler from a
 * private factory method, passing a simple post-error handler. It then gives the owner, the
 * caller's callback and the value returned by the network call to bindAndExecute. When a response
 * arrives, the handler looks up the bound callback by type with unbindCallback and reports success
 * or error. Errors are reported only when they are not resolvable. Missing payloads are reported
 * through onError with null info.
 */
package ru.lorrevio.client.v2.controlles.contacts;

import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IContacts;
import ru.lorrevio.client.v2.network.api.data.IPlaceInSearch;
import ru.lorrevio.client.v2.network.api.data.holder.IFoldersHolder;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Scoped as a singleton for the injector, so one controller per component is shared. Its only
 * state is the network manager, which is set once in the constructor and never changed.
 */
@Singleton
public class ContactsController extends BaseController {

    /**
     * Log tag for the LogHelper calls in the handlers below; the clear-folder handler does not log
     * at all.
     */
    static final String logTag = "ContactsController";

    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Package-private injectable constructor; ContactsController_Factory in the same package calls
     * it directly.
     */
    @Inject
    ContactsController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Удалить папку
     */
    public void deleteFolder(ViewMediator owner, 
                                             int folderId,
                                             Callbacks.ApiCallback callback) {

        // The handler is built before the request because the network call takes it as an
        // argument.
        ApiResponseCallback<IApiData> callApiCallback = createDeleteFolderCallback(owner, PostErrorHandlerFactory.createSimpleHandler());
        // The callback bound here must be a Callbacks.ApiCallback, because that is the type the
        // delete-folder handler asks unbindCallback for; a callback of another type would not be
        // reported to.
        bindAndExecute(
                owner,
                callback,
                networkCallsManager.deleteFolder(folderId,
                        callApiCallback));
    }

    /**
     * Удалить пользователя у меня в контактах
     */
    public void deleteIgnoredContacts(ViewMediator owner, List<Integer> userIds,
                                                      Callbacks.ApiCallback callback) {

        // Pairs networkCallsManager.deleteContacts with the handler from
        // createIgnoreContactsCallback, so a failure is logged as "Ignore contacts".
        ApiResponseCallback<IApiData> callApiCallback = createIgnoreContactsCallback(owner, PostErrorHandlerFactory.createSimpleHandler());
        bindAndExecute(
                owner,
                callback,
                networkCallsManager.deleteContacts(userIds,
                        callApiCallback));
    }

    /**
     * Перенести пользователя в папку
     */
    public void moveContactsToFolder(ViewMediator owner, int folderId,
                                                     List<Integer> userIds,
                                                     Callbacks.ApiCallback callback) {
        // Argument order differs between the two signatures: this method takes folderId first, but
        // moveContacts takes userIds first.
        ApiResponseCallback<IApiData> callApiCallback = createMoveContactsCallback(owner, PostErrorHandlerFactory.createSimpleHandler());

        bindAndExecute(
                owner,
                callback,
                networkCallsManager.moveContacts(userIds, folderId,
                        callApiCallback));
    }

    /**
     * Добавить пользователя в папку игнора
     */
    public void moveContactsToIgnoreList(ViewMediator owner, List<Integer> userIds,
                                                         Callbacks.ApiCallback callback) {
        // This handler logs the same "Ignore contacts" message as the one used by
        // deleteIgnoredContacts, so the log alone does not show which request failed.
        ApiResponseCallback<IApiData> callApiCallback = createIgnoreListCallback(owner, PostErrorHandlerFactory.createSimpleHandler());

        bindAndExecute(
                owner,
                callback,
                networkCallsManager.ignoreContacts(userIds,
                        callApiCallback));
    }

    /**
     * Loads the folder list; the callback type must match the Callbacks.DataListCallback that
     * createFoldersCallback looks up.
     */
    public void getAllFolders(ViewMediator owner, 
                                             Callbacks.DataListCallback<MessageFolder> callback) {
        ApiResponseCallback<IFoldersHolder> callApiCallback = createFoldersCallback(owner, PostErrorHandlerFactory.createSimpleHandler());

        bindAndExecute(
                owner,
                callback,
                networkCallsManager.getFolders(callApiCallback));
    }

    /**
     * Возвращает пользователей из папки
     */
    public void getContactsForFolder(ViewMediator owner, int folderId,
                                                     String sortOrder,
                                                     int count, int pageNumber,
                                                     boolean isMutual,
                                                     Callbacks.ContactsForMessageFolderCallback callback) {
        // The count and page number are passed to the network call unchanged; this method does not
        // check their range.
        ApiResponseCallback<IContacts> callApiCallback = createContactsCallback(owner, PostErrorHandlerFactory.createSimpleHandler());

        bindAndExecute(
                owner,
                callback,
                networkCallsManager.getContacts(folderId, sortOrder, count,
                        pageNumber, isMutual, callApiCallback));
    }

    /**
     * Uses the same handler as getContactsForFolder, so both methods report through
     * ContactsForMessageFolderCallback and treat empty results the same way.
     */
    public void getAllContacts(ViewMediator owner,
                                              String sortOrder,
                                              int limit, int page,
                                              boolean isMutual, String type,
                                              Callbacks.ContactsForMessageFolderCallback callback) {
        ApiResponseCallback<IContacts> callApiCallback = createContactsCallback(owner, PostErrorHandlerFactory.createSimpleHandler());

        bindAndExecute(
                owner,
                callback,
                networkCallsManager.getAllContacts(sortOrder, limit, page, isMutual, type, callApiCallback));
    }

    /**
     * The caller receives the IPlaceInSearch object itself through onObjectReceived; no field is
     * extracted from it here.
     */
    public void getPlaceInSearch(ViewMediator owner, Callbacks.ObjectCallback<IPlaceInSearch> callback) {

        ApiResponseCallback<IPlaceInSearch> callApiCallback = createPlaceInSearchCallback(owner, PostErrorHandlerFactory.createSimpleHandler());

        bindAndExecute(
                owner,
                callback,
                networkCallsManager.getPlaceInSearch(callApiCallback));
    }

    /**
     * Sends networkCallsManager.clearFolder; on success the ClearFolderCallback gets
     * onFolderCleared with no payload.
     */
    public void clearIgnoredFolder(ViewMediator owner, int folderId, Callbacks.ClearFolderCallback callback) {
        ApiResponseCallback<IApiData> callApiCallback = createClearFolderCallback(owner, PostErrorHandlerFactory.createSimpleHandler());

        bindAndExecute(
                owner,
                callback,
                networkCallsManager.clearFolder(folderId, callApiCallback));

    }

    /**
     * The handler pattern below is shared by the other factory methods. onApiResponse delegates to
     * a handle method, which looks up the caller's callback by type. onBeforeErrorResolved reports
     * only errors that are not resolvable.
     */
    private ApiResponseCallback<IApiData> createDeleteFolderCallback(ViewMediator owner, @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IApiData>(owner, errorCallback) {
            @Override
            public void onApiResponse(IApiData data) {
                // On success the server's message string is passed to the caller, read from data
                // without a null check.
                handleSuccess(data);
            }

            public void handleSuccess(IApiData data) {
                // A null result means no ApiCallback is available for this handler; nothing is
                // reported and the response is dropped.
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onSuccess(data.getMessage());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // For a resolvable error this method does nothing, so the caller hears nothing
                // from it.
                if (!info.isResolvable()) {
                    Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Folder delete");
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Unlike the other handlers, this one ignores the response body. Success is signalled only by
     * onFolderCleared.
     */
    private ApiResponseCallback<IApiData> createClearFolderCallback(ViewMediator owner, @Nullable ResolveErrorCallback errorCallback) {
        // the error callback is not passed on here
        return new ControllerApiResponse<IApiData>(owner) {
            @Override
            public void onApiResponse(IApiData data) {
                handleSuccess(data);
            }

            public void handleSuccess(IApiData data) {
                Callbacks.ClearFolderCallback callback = unbindCallback(this, Callbacks.ClearFolderCallback.class);
                if (callback != null) {
                    callback.onFolderCleared();
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Errors are passed on here without a log entry, unlike the delete, move and
                // ignore handlers.
                if (!info.isResolvable()) {
                    Callbacks.ClearFolderCallback callback = unbindCallback(this, Callbacks.ClearFolderCallback.class);
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Handler for the deleteContacts call; it has the same shape as the delete-folder handler but
     * a different log message.
     */
    private ApiResponseCallback<IApiData> createIgnoreContactsCallback(ViewMediator owner, @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IApiData>(owner, errorCallback) {
            @Override
            public void onApiResponse(IApiData data) {
                handleSuccess(data);
            }

            public void handleSuccess(IApiData data) {
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onSuccess(data.getMessage());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Ignore contacts");
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Handler for moving contacts; on success it forwards data.getMessage() to the ApiCallback, as
     * the other IApiData handlers do.
     */
    private ApiResponseCallback<IApiData> createMoveContactsCallback(ViewMediator owner, @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IApiData>(owner, errorCallback) {
            @Override
            public void onApiResponse(IApiData data) {
                handleSuccess(data);
            }

            public void handleSuccess(IApiData data) {
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onSuccess(data.getMessage());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Move contacts");
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Same body as the handler from createIgnoreContactsCallback, including the log text.
     */
    private ApiResponseCallback<IApiData> createIgnoreListCallback(ViewMediator owner, @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IApiData>(owner, errorCallback) {
            @Override
            public void onApiResponse(IApiData data) {
                handleSuccess(data);
            }

            public void handleSuccess(IApiData data) {
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onSuccess(data.getMessage());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                    if (callback != null) {
                        LogHelper.e(logTag, "Ignore contacts");
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Handler that delivers the folder list and turns a missing holder or missing list into an
     * error.
     */
    private ApiResponseCallback<IFoldersHolder> createFoldersCallback(ViewMediator owner,
                                                                     @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IFoldersHolder>(owner, errorCallback) {
            @Override
            public void onApiResponse(IFoldersHolder data) {
                handleFolders(data);
            }

            public void handleFolders(IFoldersHolder data) {
                // Looked up as a raw DataListCallback, so the folder list is passed on without a
                // generic type check.
                Callbacks.DataListCallback callback = unbindCallback(this, Callbacks.DataListCallback.class);
                if (callback != null) {

                    // Both a null holder and a holder whose getFolders() is null end in
                    // onError(null), so the caller's onError must accept null info. An empty but
                    // non-null list still goes to onDataAvailable.
                    if (data != null && data.getFolders() != null) {
                        callback.onDataAvailable(data.getFolders());
                    } else {
                        LogHelper.e(logTag, "Get all folders");
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.DataListCallback callback = unbindCallback(this, Callbacks.DataListCallback.class);
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Handler shared by getContactsForFolder and getAllContacts; it separates an empty page from a
     * missing response.
     */
    private ApiResponseCallback<IContacts> createContactsCallback(ViewMediator owner,
                                                                 @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IContacts>(owner, errorCallback) {
            @Override
            public void onApiResponse(IContacts data) {
                handleContacts(data);
            }

            public void handleContacts(IContacts data) {
                Callbacks.ContactsForMessageFolderCallback callback = unbindCallback(this, Callbacks.ContactsForMessageFolderCallback.class);
                if (callback != null) {
                    if (data != null) {
                        // Any one of three conditions counts as "no contacts". With a count of 0,
                        // onNoContactsLoaded is called. With a count of 12 but a null or empty
                        // list, it is also called. Only a count of 12 with 12 contacts in the list
                        // reaches onDataAvailable.
                        if (data.getContactsCount() <= 0 || data.getContacts() == null
                                || data.getContacts().isEmpty()) {
                            LogHelper.d(logTag, "No contacts loaded");
                            callback.onNoContactsLoaded();
                        } else {
                            // The caller receives the list together with the folder, the total
                            // count and the place code from the same response.
                            callback.onDataAvailable(data.getContacts(), data.getFolder(), 
                                                            data.getContactsCount(), data.getPlaceCode());
                        }
                    } else {
                        // A null response is treated as an error with null info, not as an empty
                        // result.
                        LogHelper.e(logTag, "Get contacts for folder");
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // As in the other handlers, resolvable errors produce no callback.
                if (!info.isResolvable()) {
                    Callbacks.ContactsForMessageFolderCallback callback = unbindCallback(this, Callbacks.ContactsForMessageFolderCallback.class);
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Handler for the place-in-search request; a null payload becomes onError(null).
     */
    private ApiResponseCallback<IPlaceInSearch> createPlaceInSearchCallback(ViewMediator owner,
                                                                            @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<IPlaceInSearch>(owner, errorCallback) {
            @Override
            public void onApiResponse(IPlaceInSearch data) {
                handlePlaceInSearch(data);
            }

            public void handlePlaceInSearch(IPlaceInSearch data) {
                // Looked up as a raw ObjectCallback, so the object passed to onObjectReceived is
                // not type-checked against IPlaceInSearch.
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    if (data != null) {
                        callback.onObjectReceived(data);
                    } else {
                        LogHelper.e(logTag, "Get place in search");
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // A non-resolvable error is passed on with its ProcessErrorInfo, unlike the null
                // info used for a missing payload.
                if (!info.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        };
    }

}
