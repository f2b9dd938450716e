/*
 * Base for controllers that tie view mediators to API calls through the shared ApiCallAdapter, and
 * that run API errors through a resolution flow. The inner ControllerApiResponse records each
 * error and reports it through onBeforeErrorResolved, then calls resolveError. If the error can be
 * processed, resolveError locks that error type for the mediator and attaches the error's
 * lifecycle proxy. The error then resolves itself against the mediator's Activity or Fragment.
 * When it ends, the proxy is removed and onErrorStrategyFinished may retry all of the mediator's
 * calls.
 */
package ru.lorrevio.client.v2.controlles;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.ApiCallAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.ApiErrorHandlingLocker;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.view.activities.LifecycleProxy;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Базовый контроллер
 *
 */
public abstract class BaseController {
    
    private static final String logTag = "BaseController";

    /**
     * Bindings live in this adapter, not in the controller, so every controller works on the same
     * registry.
     */
    private ApiCallAdapter apiCallAdapter = ApiCallAdapter.getInstance();
    @Deprecated
    private int apiErrorCode = -1;

    /**
     * Подключить и выполнить операцию
     *
     * @param mediator медиатор
     */
    protected void bindAndExecute(ViewMediator mediator, Callbacks.Callback callback, IApiCall apiCall) {
        LogHelper.d(logTag, String.format(
                "Binding mediator: %s with call: %s",
                LogHelper.toString(mediator), LogHelper.toString(apiCall)
        ));
        // Binds before executing, so the callback is registered with the adapter by the time any
        // response arrives.
        apiCallAdapter.bind(mediator, callback, apiCall);
        LogHelper.d(logTag, "Executing call: " + LogHelper.toString(apiCall));
        apiCall.execute();
    }

    /**
     * Подключиться, но не выолнять операцию
     */
    protected void bind(ViewMediator mediator) {
        LogHelper.d(logTag, String.format("Binding mediator: %s", mediator));
        apiCallAdapter.bind(mediator);
    }

    public <CallbackClass extends Callbacks.Callback> CallbackClass unbindCallback(ApiResponseCallback apiResponseCallback, Class<CallbackClass> clazz) {
        return apiCallAdapter.unbindCallback(apiResponseCallback, clazz);
    }

    /**
     * Отключить рецепиента от тех callback, которые были для него созданы
     */
    public void unbind(ViewMediator mediator) {
        LogHelper.d(logTag, "Unbinding mediator: " + LogHelper.toString(mediator));
        apiCallAdapter.unbind(mediator);
    }

    @Deprecated
    public void unsubscribe(ViewMediator mediator) {
        unbind(mediator);
    }

    public boolean isBounded(ViewMediator mediator) {
        return apiCallAdapter.isBounded(mediator);
    }

    protected void onErrorStrategyFinished(ViewMediator mediator, boolean resolved, boolean needRetry) {
        LogHelper.i(logTag, "ErrorStrategyFinished: mediator: " + mediator + ", finishSuccessful: " + resolved);
        // Resolving always retries, and failing retries only when needRetry is set. For example,
        // (true, false) retries, (false, true) retries and (false, false) does nothing.
        if (resolved || needRetry) {
            apiCallAdapter.retryAllActivityCalls(mediator);
        }
    }

    @Deprecated
    protected void onApiErrorCode(int apiErrorCode) {
        // Keeps only the last code given; it stays -1 until this is called.
        this.apiErrorCode = apiErrorCode;
    }

    @Deprecated
    public int getApiErrorCode() {
        return apiErrorCode;
    }

    /**
     * Базовая реализация расширения ApiResponseCallback.
     *
     * @param <ResponseDataClass> тип данных ответа
     */
    public abstract class ControllerApiResponse<ResponseDataClass> extends ApiResponseCallback<ResponseDataClass> {

        /**
         * Held weakly so a pending request does not keep the mediator alive; once it is collected,
         * errors and resolution results are dropped.
         */
        private WeakReference<ViewMediator> mediatorRef;
        private ApiError lastError;
        private ResolveErrorCallback resolveCallback;
        private final ResolveErrorOptions resolveOptions;

        public ControllerApiResponse(ViewMediator mediator) {
            this(mediator, null);
        }

        public ControllerApiResponse(ViewMediator mediator, ResolveErrorCallback innerCallback) {
            // The default options process errors and retry when resolution finishes.
            this(mediator, innerCallback, new ResolveErrorOptions(true, true));
        }

        @Deprecated
        public ControllerApiResponse(ViewMediator mediator, ResolveErrorCallback innerCallback, boolean resolve) {
            this(mediator, innerCallback, new ResolveErrorOptions(resolve, true));
        }

        public ControllerApiResponse(ViewMediator mediator, ResolveErrorCallback innerCallback, ResolveErrorOptions resolveOptions) {
            mediatorRef = new WeakReference<>(mediator);
            // A null inner callback is replaced with the factory's simple handler, so
            // resolveCallback is never null here.
            resolveCallback = innerCallback == null ? PostErrorHandlerFactory.createSimpleHandler() : innerCallback;
            this.resolveOptions = resolveOptions;
        }

        protected boolean couldBeResolved() {
            return  (lastError != null && lastError.isResolvable());
        }

        protected int getErrorType() {
            // -1 means no error has been received yet.
            if (lastError == null) {
                return -1;
            }
            return lastError.getType();
        }

        @Nullable
        protected String getErrorMessage() {
            if (lastError == null) {
                return null;
            }
            return lastError.getMessage();
        }

        @Override
        public void onError(ApiError error) {
            lastError = error;
            ViewMediator mediator = mediatorRef.get();
            // With the mediator gone, the error is still stored for getErrorType and
            // getErrorMessage, but nothing else happens.
            if (mediator == null) {
                return;
            }

            // The lock state is read before resolveError, which may itself lock this type.
            onBeforeErrorResolved(new ProcessErrorInfo(
                    lastError.isResolvable(),
                    ApiErrorHandlingLocker.getInstance().isLocked(mediator, error.getType())
            ));
            resolveError(lastError, mediator, resolveCallback);
        }

        protected boolean willErrorBeProcessed(ApiError error, ViewMediator mediator) {
            // All three must hold: processing is enabled, the error is resolvable, and this error
            // type is not already locked for the mediator.
            return resolveOptions.processErrors
                    && error.isResolvable()
                    && !ApiErrorHandlingLocker.getInstance().isLocked(mediator, error.getType());
        }

        protected void resolveError(final ApiError error, @Nullable final ViewMediator mediator, final ResolveErrorCallback callback) {
            boolean willBeProcessed = willErrorBeProcessed(error, mediator);
            // alreadyLocked is used only in the log line below.
            boolean alreadyLocked = ApiErrorHandlingLocker.getInstance().isLocked(mediator, error.getType());

            LogHelper.i(logTag, "ResolveError: " + error
                    + ". Mediator: " + mediator
                    + ", AlreadyLocked: " + alreadyLocked
                    + ", willBeProcessed: " + willBeProcessed);

            if (mediator != null && willBeProcessed) {
                LogHelper.i(logTag, "Lock error " + error + " and start resolving");

                // While this type is locked for the mediator, further errors of the same type skip
                // resolution and take the else branch.
                ApiErrorHandlingLocker.getInstance().lock(mediator, error.getType());

                final LifecycleProxy proxy = error.getLifecycleProxy();
                // The proxy is attached for the length of the resolution and removed in both
                // outcomes below.
                mediator.addLifecycleProxy(proxy);

                LogHelper.v(logTag, "add proxy: " + mediator.hashCode() + ", proxy: " + proxy.hashCode());

                ResolveErrorCallback resolveCallback = new ResolveErrorCallback() {
                    @Override
                    public void onResolved() {
                        LogHelper.d(logTag, "On error resolved.");

                        // Reads the weak reference again. If the mediator was collected during
                        // resolution, the proxy is not removed, no callback runs and nothing is
                        // retried.
                        ViewMediator mediator = mediatorRef.get();
                        if (mediator == null) {
                            LogHelper.e(logTag, "Mediator is null");
                            return;
                        }

                        mediator.removeLifecycleProxy(proxy);
                        LogHelper.v(logTag, "remove 1 proxy: " + mediator.hashCode() + ", proxy: " + proxy.hashCode());
                        callback.onResolved();

                        // Passes resolved=true, so a successful resolution retries the mediator's
                        // calls whatever retryOnFinish says.
                        onErrorStrategyFinished(mediator, true, resolveOptions.retryOnFinish);
                    }

                    @Override
                    public void onResolveFailed() {
                        LogHelper.d(logTag, "On error resolve failed.");

                        ViewMediator mediator = mediatorRef.get();
                        if (mediator == null) {
                            LogHelper.e(logTag, "Mediator is null");
                            return;
                        }

                        mediator.removeLifecycleProxy(proxy);
                        LogHelper.v(logTag, "remove 2 proxy: " + mediator.hashCode() + ", proxy: " + proxy.hashCode());
                        callback.onResolveFailed();
                        // After a failed resolution, retryOnFinish alone decides whether the calls
                        // are retried.
                        onErrorStrategyFinished(mediator, false, resolveOptions.retryOnFinish);
                    }
                };

                // Only a view that is an Activity or a platform android.app.Fragment can resolve
                // an error.
                if (Activity.class.isInstance(mediator.getView())) {
                    LogHelper.i(logTag, "Resolve with activity " + mediator.getView());
                    error.resolve((Activity) mediator.getView(), resolveCallback);
                } else if (Fragment.class.isInstance(mediator.getView())) {
                    LogHelper.i(logTag, "Resolve with fragment " + mediator.getView());
                    error.resolve((Fragment) mediator.getView(), resolveCallback);
                } else {
                    LogHelper.e(logTag, "Can't resolve error because of incompatible view: " + mediator.getView());
                    // Failing through the wrapper still removes the proxy, notifies the inner
                    // callback and may retry.
                    resolveCallback.onResolveFailed();
                }
            } else {
                // Unprocessed network and SSL errors get no callback; every other type is reported
                // as resolved.
                if (error.getType() == ApiError.NETWORK_ERROR) {
                    //do nothing here
                } else if (error.getType() == ApiError.SSL_ERROR) {
                    //do nothing here
                } else {
                    // No lock, proxy or retry happens on this path; unprocessed errors of other
                    // types go straight to the inner callback as resolved.
                    callback.onResolved();
                }
            }
        }

        /**
         * Called on each error while the mediator is still alive, before resolution starts.
         */
        public abstract void onBeforeErrorResolved(final ProcessErrorInfo info);
    }

    /**
     * With processErrors false, every error skips resolution. retryOnFinish only matters when a
     * resolution fails.
     */
    public static class ResolveErrorOptions {
        private final boolean processErrors;
        private final boolean retryOnFinish;

        public ResolveErrorOptions(boolean processErrors, boolean retryOnFinish) {
            this.processErrors = processErrors;
            this.retryOnFinish = retryOnFinish;
        }
    }
}
