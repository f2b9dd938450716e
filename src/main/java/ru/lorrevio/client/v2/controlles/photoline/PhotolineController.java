/*
 * Runs photoline network requests for a view and routes each reply to the caller's callback. Each
 * public method builds a response handler with one of the private factory methods, gets the
 * matching call from the network calls manager with that handler, and passes the view mediator,
 * the caller's callback and the call to bindAndExecute. When a reply or error arrives, the handler
 * fetches the caller's callback with unbindCallback and checks it for null. It then reports the
 * result, reports a null result as onError(null), or reports an unresolvable error. Adding a photo
 * to the photoline also writes the returned account balance to the account gateway and sends a
 * coin purchase analytics event.
 */
package ru.lorrevio.client.v2.controlles.photoline;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IPhotolinePosts;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.AddToPhotolineRequest;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AddToPhotolineResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineSwitchAvailability;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The injector shares one instance, so the fields hold only the two dependencies and each request
 * carries its own handler object.
 */
@Singleton
public class PhotolineController extends BaseController {

    private static final String TAG = "PhotolineController";

    private final MambaNetworkCallsManager networkCallsManager;
    /**
     * Read by the add-to-photoline handler, which stores the balance returned by the server into
     * it.
     */
    final IAccountGateway accountGateway;

    /**
     * Called through the factory with both dependencies, which are stored as given.
     */
    @Inject
    PhotolineController(final MambaNetworkCallsManager networkCallsManager, final IAccountGateway accountGateway) {
        this.networkCallsManager = networkCallsManager;
        this.accountGateway = accountGateway;
    }

    public void getPhotoline(final ViewMediator viewMediator, final Callbacks.ObjectCallback<IPhotolinePosts> externalCallback) {
        final ApiResponseCallback<IPhotolinePosts> response = createPhotolineCallback(viewMediator, viewMediator.getErrorStrategyCallback());
        bindAndExecute(viewMediator, externalCallback, networkCallsManager.getPhotoline(response));
    }

    /**
     * Same flow as getPhotoline, but the result is a PhotolineSwitchAvailability object.
     */
    public void getPhotolineSwitchAvailability(final ViewMediator viewMediator, final Callbacks.ObjectCallback<PhotolineSwitchAvailability> externalCallback) {
        final ApiResponseCallback<PhotolineSwitchAvailability> response = createSwitchAvailabilityCallback(viewMediator, viewMediator.getErrorStrategyCallback());
        bindAndExecute(viewMediator, externalCallback, networkCallsManager.getPhotolineSwitchAvailability(response));
    }

    /**
     * Both switch methods share createSwitchCallback, so the caller gets the same fixed success
     * message whichever mode was requested.
     */
    public void switchToRegularPhotoline(final ViewMediator viewMediator, final Callbacks.ApiCallback externalCallback) {
        final ApiResponseCallback<IApiData> response = createSwitchCallback(viewMediator, viewMediator.getErrorStrategyCallback());
        bindAndExecute(viewMediator, externalCallback, networkCallsManager.switchToRegularPhotoline(response));
    }

    /**
     * Differs from switchToRegularPhotoline only in the network call it makes.
     */
    public void switchToAutoDetectionPhotoline(final ViewMediator viewMediator, final Callbacks.ApiCallback externalCallback) {
        final ApiResponseCallback<IApiData> response = createSwitchCallback(viewMediator, viewMediator.getErrorStrategyCallback());
        bindAndExecute(viewMediator, externalCallback, networkCallsManager.switchToAutoDetectionPhotoline(response));
    }

    /**
     * Unlike the other requests, errors here go to a simple handler from PostErrorHandlerFactory
     * instead of the mediator's error strategy callback.
     */
    public void getPhotolineOptions(final ViewMediator viewMediator, final Callbacks.PhotolineOptionsCallback externalCallback) {
        final ApiResponseCallback<PhotolineOptionsResponse> response = createOptionsCallback(viewMediator);
        bindAndExecute(viewMediator, externalCallback, networkCallsManager.getPhotolineOptions(response));
    }

    public void rideOnPhotoline(final ViewMediator viewMediator, final long photoId, final int rating,
                                final String filteredPhoto, final int purchaseCoins,
                                final Callbacks.ObjectCallback<AddToPhotolineResponse> externalCallback) {

        // With photoId 42, rating 5, a filtered photo string and purchaseCoins 50, the request
        // carries the first three values, and 50 stays in the handler for the analytics event
        // after a non-null reply.
        final AddToPhotolineRequest request = new AddToPhotolineRequest(photoId, rating, filteredPhoto);

        // This handler is built without any resolve callback; it is the only one here that uses
        // the single-argument ControllerApiResponse constructor.
        final ApiResponseCallback<AddToPhotolineResponse> response = createAddToPhotolineCallback(viewMediator, purchaseCoins);

        bindAndExecute(viewMediator, externalCallback, networkCallsManager.addToPhotoline(request, response));
    }

    /**
     * Success and unresolvable errors both go to the ObjectCallback bound for this request.
     */
    private ApiResponseCallback<IPhotolinePosts> createPhotolineCallback(final ViewMediator viewMediator, @Nullable final ResolveErrorCallback resolve) {
        return new ControllerApiResponse<IPhotolinePosts>(viewMediator, resolve) {
            @Override
            public void onApiResponse(final IPhotolinePosts result) {
                deliverPosts(result);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo processErrorInfo) {
                // For a resolvable error nothing is reported here, so the caller's callback is not
                // called from this method.
                if (!processErrorInfo.isResolvable()) {
                    final Callbacks.ObjectCallback<IPhotolinePosts> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(processErrorInfo);
                    }
                }
            }

            public void deliverPosts(final IPhotolinePosts result) {
                // The callback is looked up at delivery time and may be null, in which case the
                // result is dropped.
                final Callbacks.ObjectCallback<IPhotolinePosts> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    if (result != null) {
                        callback.onObjectReceived(result);
                    } else {
                        // A null result becomes onError(null), so callers must accept a null error
                        // info.
                        callback.onError(null);
                    }
                }
            }
        };
    }

    /**
     * Same shape as createPhotolineCallback, typed for the switch availability result.
     */
    private ApiResponseCallback<PhotolineSwitchAvailability> createSwitchAvailabilityCallback(final ViewMediator viewMediator, @Nullable final ResolveErrorCallback resolve) {
        return new ControllerApiResponse<PhotolineSwitchAvailability>(viewMediator, resolve) {
            @Override
            public void onApiResponse(final PhotolineSwitchAvailability result) {
                deliverSwitchAvailability(result);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo processErrorInfo) {
                if (!processErrorInfo.isResolvable()) {
                    final Callbacks.ObjectCallback<PhotolineSwitchAvailability> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(processErrorInfo);
                    }
                }
            }

            public void deliverSwitchAvailability(final PhotolineSwitchAvailability result) {
                final Callbacks.ObjectCallback<PhotolineSwitchAvailability> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    if (result != null) {
                        callback.onObjectReceived(result);
                    } else {
                        callback.onError(null);
                    }
                }
            }
        };
    }

    /**
     * Handler for both switch requests; it reports success through ApiCallback.onSuccess rather
     * than passing the result on.
     */
    private ApiResponseCallback<IApiData> createSwitchCallback(final ViewMediator viewMediator, @Nullable final ResolveErrorCallback resolve) {
        return new ControllerApiResponse<IApiData>(viewMediator, resolve) {
            @Override
            public void onApiResponse(final IApiData result) {
                deliverSwitchResult(result);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo processErrorInfo) {
                // Only unresolvable errors reach the external callback.
                if (!processErrorInfo.isResolvable()) {
                    final Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                    if (callback != null) {
                        callback.onError(processErrorInfo);
                    }
                }
            }

            public void deliverSwitchResult(final IApiData result) {
                final Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    // The response body is not inspected, so any reply that reaches onApiResponse,
                    // including a null one, counts as success with this fixed message.
                    callback.onSuccess("Photoline successfully changed");
                }
            }
        };
    }

    /**
     * The options callback type has a separate publish-forbidden path in addition to the usual
     * result and error calls.
     */
    private ApiResponseCallback<PhotolineOptionsResponse> createOptionsCallback(final ViewMediator viewMediator) {
        return new ControllerApiResponse<PhotolineOptionsResponse>(viewMediator, PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onApiResponse(final PhotolineOptionsResponse result) {
                deliverOptions(result);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo processErrorInfo) {
                if (!processErrorInfo.isResolvable()) {
                    final Callbacks.PhotolineOptionsCallback callback = unbindCallback(this, Callbacks.PhotolineOptionsCallback.class);
                    if (callback != null) {
                        // PHOTOLINE_PUBLISH_FORBIDDEN is reported through onPublishForbidden
                        // instead of onError, so the caller can handle it separately.
                        if (getErrorType() == ApiError.PHOTOLINE_PUBLISH_FORBIDDEN) {
                            callback.onPublishForbidden();
                        } else {
                            callback.onError(processErrorInfo);
                        }
                    }
                }
            }

            public void deliverOptions(final PhotolineOptionsResponse result) {
                final Callbacks.PhotolineOptionsCallback callback = unbindCallback(this, Callbacks.PhotolineOptionsCallback.class);
                if (callback != null) {
                    if (result != null) {
                        callback.onObjectReceived(result);
                    } else {
                        // As with the other handlers, a null options response is reported as
                        // onError(null).
                        callback.onError(null);
                    }
                }
            }
        };
    }

    /**
     * purchaseCoins is captured here and used only for the analytics event sent after a non-null
     * reply.
     */
    private ApiResponseCallback<AddToPhotolineResponse> createAddToPhotolineCallback(final ViewMediator viewMediator, final int purchaseCoins) {
        return new ControllerApiResponse<AddToPhotolineResponse>(viewMediator) {
            @Override
            public void onApiResponse(final AddToPhotolineResponse result) {
                deliverAddToPhotoline(result);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo processErrorInfo) {
                // A failure leaves the balance untouched and sends no analytics event, because
                // both happen only in the delivery path.
                if (!processErrorInfo.isResolvable()) {
                    final Callbacks.ObjectCallback<AddToPhotolineResponse> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(processErrorInfo);
                    }
                }
            }

            public void deliverAddToPhotoline(final AddToPhotolineResponse result) {
                final Callbacks.ObjectCallback<AddToPhotolineResponse> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                // The balance is written before the callback runs, so setBalance has already been
                // called when onObjectReceived fires. A reply without a user leaves the balance
                // unchanged.
                if (result != null && result.getUser() != null) {
                    IProfile user = result.getUser();
                    accountGateway.setBalance(user.getAccountBalance());
                }
                if (callback != null) {
                    if (result != null) {
                        callback.onObjectReceived(result);
                    } else {
                        callback.onError(null);
                    }
                }
                // The event depends only on a non-null result, not on a bound callback, so it is
                // sent even when no caller remains.
                if (result != null) {
                    AnalyticManager.sendCoinsPurchaseEvent("photoline", purchaseCoins);
                }
            }
        };
    }

}
