/*
 * Keeps one registry, shared by the whole process, that links each view mediator to the API calls
 * it started and to the callback waiting on each call. Controllers add pairs with bind. The
 * response path finds a callback by call id through unbindCallback, which also removes it. unbind
 * cancels whatever a mediator still has pending, and retryAllActivityCalls runs again every call
 * still held by mediators that share one Activity. All public methods are synchronized on the
 * single instance.
 */
package ru.lorrevio.client.v2.controlles.callbacks;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The private helpers run only from inside the synchronized methods, so every read and write of
 * the map happens under this one lock.
 */
@ThreadSafe
public class ApiCallAdapter {

    protected final String TAG = getClass().getSimpleName();

    // INSTANCE
    private static ApiCallAdapter instance = new ApiCallAdapter();

    public static ApiCallAdapter getInstance() {
        return instance;
    }

    private ApiCallAdapter() {
    }
    // INSTANCE

    protected Map<ViewMediator, Map<IApiCall, Callbacks.Callback>> mClientsMap = new HashMap<>();

    public synchronized void bind(ViewMediator client, Callbacks.Callback callback,
                        IApiCall baseRequest) {
        // The check runs before the mediator is registered, so a rejected call leaves the map
        // unchanged. Example: bind(m1, cb1, callA) and then bind(m2, cb2, callA) throws, and m2
        // stays unregistered.
        checkKeyCollision(baseRequest);
        bind(client);
        mClientsMap.get(client).put(baseRequest, callback);
    }

    public synchronized void bind(ViewMediator client) {
        if (!mClientsMap.containsKey(client)) {
            mClientsMap.put(client, new HashMap<IApiCall, Callbacks.Callback>());
        }
    }

    /**
     * Each pending call is cancelled before the mediator is dropped. After that, unbindCallback no
     * longer finds their callbacks. For an unknown mediator this method only logs.
     */
    public synchronized void unbind( ViewMediator client) {

        LogHelper.i(getLogTag(), "Unbind request for '" + client + "'");

        if (!mClientsMap.containsKey(client)) {
            LogHelper.v(getLogTag(), "There is no attachments for this mediator");
            return;
        }

        Map<IApiCall, Callbacks.Callback> map = mClientsMap.get(client);
        if(map.size() > 0){
            LogHelper.v(getLogTag(), "Unbind and cancel #" + map.size() + " links");
            for(IApiCall call : map.keySet()){
                LogHelper.v(getLogTag(), "Cancel call: " + call);
                call.cancel();
            }
        } else {
            LogHelper.i(getLogTag(), "There is no actual calls with Mediator.");
        }

        mClientsMap.remove(client);
    }

    public synchronized boolean isBounded( ViewMediator client) {
        return mClientsMap.containsKey(client);
    }

    /**
     * Returns and removes the callback of the first call whose id matches, so a second response
     * with that id gets null. Example: a callback that implements only LoginCallback, requested as
     * ApiCallback, throws IllegalArgumentException and stays bound.
     */
    public synchronized <CallbackClass extends Callbacks.Callback> CallbackClass unbindCallback(ApiResponseCallback responseCallback,
                                                                                     Class<CallbackClass> callbackTypeRequired) {
        for (Map.Entry<ViewMediator, Map<IApiCall, Callbacks.Callback>> entry : mClientsMap.entrySet()) {
            for (Map.Entry<IApiCall, Callbacks.Callback> callbackEntry : entry.getValue().entrySet()) {
                IApiCall baseRequest = callbackEntry.getKey();
                // Matches by getId, not by object identity. The scan stops at the first match, in
                // HashMap iteration order.
                if (baseRequest.getId().equals(responseCallback.getId())) {
                    Callbacks.Callback controllerCallback = callbackEntry.getValue();
                    if (callbackTypeRequired.isInstance(controllerCallback)) {
                        LogHelper.d(TAG, "Unbinding for call: " + LogHelper.toString(baseRequest));
                        entry.getValue().remove(baseRequest);
                        return (CallbackClass)controllerCallback;

                    } else if (controllerCallback != null) {
                        throw new IllegalArgumentException(controllerCallback.getClass().getSimpleName() + " found. " + callbackTypeRequired.getSimpleName() + " expected.");

                    } else {
                        // A null callback was bound for this call, and its entry is left in place.
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks mediators by reference equality of their Activity context, so the given mediator and
     * all its siblings re-run their calls. With a null context nothing runs.
     */
    public synchronized void retryAllActivityCalls(ViewMediator viewMediator) {
        Activity activityContext = (Activity) viewMediator.getActivityContext();
        if (activityContext == null) {
            return;
        }
        
        for (Map.Entry<ViewMediator, Map<IApiCall, Callbacks.Callback>> controllerMapEntry :
                mClientsMap.entrySet()
        ) {
            ViewMediator viewMediatorEntry = controllerMapEntry.getKey();
            if (viewMediatorEntry != null && activityContext == viewMediatorEntry.getActivityContext()) {
                retryCalls(viewMediatorEntry);
            }
        }
    }

    /**
     * Calls execute on each call of this exact mediator. The callbacks stay bound, so
     * unbindCallback can still find them by id.
     */
    private synchronized void retryCalls(ViewMediator forViewMediator) {
        for (Map.Entry<ViewMediator, Map<IApiCall, Callbacks.Callback>> controllerMapEntry : mClientsMap.entrySet()) {
            if (forViewMediator == controllerMapEntry.getKey()) {
                Map<IApiCall, Callbacks.Callback> callbackEntries = controllerMapEntry.getValue();

                Set<Map.Entry<IApiCall, Callbacks.Callback>> entries = callbackEntries.entrySet();

                if (!entries.isEmpty()) {
                    LogHelper.d(TAG, "Retrying all calls for mediator: " + LogHelper.toString(forViewMediator));
                }

                for (Map.Entry<IApiCall, Callbacks.Callback> callbackEntry : entries) {
                    IApiCall baseRequest = callbackEntry.getKey();
                    LogHelper.d(TAG, "Retrying call: " + LogHelper.toString(baseRequest));
                    baseRequest.execute();
                }
                break;
            }
        }
    }

    /**
     * Uses equals across every mediator, so a call object can be bound only once in the whole
     * registry. Its only caller, bind, already holds the lock.
     */
    private void checkKeyCollision(IApiCall baseRequest) {
        for (Map.Entry<ViewMediator, Map<IApiCall, Callbacks.Callback>> entry : mClientsMap.entrySet()) {
            for (Map.Entry<IApiCall, Callbacks.Callback> clientHolder : entry.getValue().entrySet()) {
                if (clientHolder.getKey().equals(baseRequest)) {
                    String errorMessage =
                            "Equal API calls (Keys) for different Mediator classes are forbidden! " +
                            "Use separate API calls instances for separate mediators. " +
                            "Do not define API calls instance as class member of any Controller class, " +
                            "define it as a local variable within an API requesting method of Controller class.";
                    LogHelper.e(TAG, errorMessage);
                    throw new MediatorKeysCollisionException(errorMessage);
                }
            }
        }
    }

    private String getLogTag () {
        return TAG + "@" + hashCode();
    }

    /**
     * Unchecked, so callers of bind are not forced to catch it.
     */
    public static final class MediatorKeysCollisionException extends RuntimeException {
        protected MediatorKeysCollisionException(String reason) {
            super(reason);
        }
    }
}
