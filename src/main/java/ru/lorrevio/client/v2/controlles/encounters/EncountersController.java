/*
 * Turns requests from the encounters screens into network calls: loading candidate photos, like
 * and dislike votes, loading and saving preferences, gift lists, coin gift purchases and messages.
 * Each public method builds a typed response handler tied to the mediator, gets the request from
 * networkCallsManager, and passes both with the caller's callback to bindAndExecute. When the
 * response arrives, the handler fetches the caller's callback with unbindCallback and sends it
 * either the result or a non-resolvable error. Resolvable errors return early without notifying
 * the caller. The purchase path also writes the new balance to accountGateway and sends an
 * analytics event.
 */
package ru.lorrevio.client.v2.controlles.encounters;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IEncounters;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IEncountersPrefs;
import ru.lorrevio.client.v2.network.api.data.IGiftProducts;
import ru.lorrevio.client.v2.network.api.data.IMessages;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.data.IVote;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * One instance is shared, so the class keeps no per-request state in fields; every request carries
 * its own handler and callback.
 */
@Singleton
public class EncountersController extends BaseController {

    /**
     * Log tag used when the encounters and vote handlers log an error type.
     */
    final static String TAG = "EncountersController";

    /**
     * Builds every request object that the public methods hand to bindAndExecute.
     */
    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Written only on a successful gift purchase, to store the account balance from the returned
     * mini profile.
     */
    final IAccountGateway accountGateway;

    /**
     * Injected by Dagger; EncountersController_Factory calls this constructor with values taken
     * from its providers.
     */
    @Inject
    EncountersController(MambaNetworkCallsManager networkCallsManager, IAccountGateway accountGateway) {
        this.networkCallsManager = networkCallsManager;
        this.accountGateway = accountGateway;
    }

    /**
     * Fetches the gift products for profileId, passing the fixed type string "gift". Success goes
     * to callback.onObjectReceived, and non-resolvable errors go to callback.onError.
     */
    public void getGifts(int profileId, ViewMediator mediator, Callbacks.ObjectCallback<IGiftProducts> callback) {

        ApiResponseCallback<IGiftProducts> apiResponseCallback = createGiftsCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getGiftProducts(profileId, "gift", apiResponseCallback));

    }

    public void purchaseGift(ProductGift productGift, int profileId, ViewMediator mediator, Callbacks.ObjectCallback<IPurchase> callback) {
        ApiResponseCallback<IPurchase> apiResponseCallback = createPurchaseCallback(mediator);
        // A freshly constructed PurchaseMethod with no fields set here is passed to
        // purchaseGiftByCoins on each purchase.
        PurchaseMethod method = new PurchaseMethod();
        bindAndExecute(mediator, callback, networkCallsManager.purchaseGiftByCoins(productGift, method, profileId, apiResponseCallback));
    }

    /**
     * Fixed arguments 20 and 0 go with productId on every call, so callers cannot change them.
     */
    public void getMessages(int productId, ViewMediator mediator, Callbacks.ObjectCallback<IMessages> callback) {
        ApiResponseCallback<IMessages> apiResponseCallback = createMessagesCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getMessages(productId, 20, 0, apiResponseCallback));
    }

    /**
     * Likes and dislikes share createVoteCallback, so both report through the same VoteCallback
     * methods, including the limit and double-vote cases.
     */
    public void postVoteLike(long voteStamp, ViewMediator mediator, int aggregatorId, Callbacks.VoteCallback callback) {
        ApiResponseCallback<IVote> apiResponseCallback = createVoteCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.voteLike(voteStamp, aggregatorId, apiResponseCallback));
    }

    public void postVoteDislike(long voteStamp, ViewMediator mediator, int aggregatorId, Callbacks.VoteCallback callback) {
        ApiResponseCallback<IVote> apiResponseCallback = createVoteCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.voteDislike(voteStamp, aggregatorId, apiResponseCallback));
    }

    public void getEncountersPrefs(ViewMediator mediator, Callbacks.EncountersPrefsLoadCallback callback) {
        ApiResponseCallback<IEncountersPrefs> apiResponseCallback = createPrefsCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getEncountersPrefs(apiResponseCallback));
    }

    /**
     * The parameter order here differs from putEncountersPrefs, which takes name, countryId,
     * bActive, genderType, checked, so take care when adding or reordering arguments.
     */
    public void saveEncountersPrefs(ViewMediator mediator, String genderType, int countryId, int bActive,
                                    String name, boolean checked, Callbacks.EncountersPrefsSaveCallback callback) {
        ApiResponseCallback<IApiData> apiResponseCallback = createSavePrefsCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.putEncountersPrefs(name, countryId, bActive, genderType, checked, apiResponseCallback));
    }

    public void getEncountersPhotos(ViewMediator mediator, String genderType, int aggregatorId, int offset,
                                    String myId, int ageMin, int ageMax, Callbacks.EncountersCallback callback) {
        ApiResponseCallback<IEncounters> apiResponseCallback = createEncountersCallback(mediator);
        // A positive ageMax selects the ranged request. Zero or a negative value selects the
        // Initial variant, which takes only ageMin. For example, ageMin 18 with ageMax 0 calls
        // getEncountersPhotosInitial and drops ageMax.
        bindAndExecute(mediator, callback, (ageMax > 0)
                ? networkCallsManager.getEncountersPhotos(genderType, aggregatorId, offset, myId, ageMin, ageMax, apiResponseCallback)
                : networkCallsManager.getEncountersPhotosInitial(genderType, aggregatorId, offset, myId, ageMin, apiResponseCallback));
    }

    public void getEncountersPhotosWithLocation(ViewMediator mediator, int aggregatorId, int offset,
                                                String myId, int ageMin, int ageMax, double lat,
                                                double lon, Callbacks.EncountersCallback callback) {
        ApiResponseCallback<IEncounters> apiResponseCallback = createEncountersCallback(mediator);
        // Same ageMax rule as getEncountersPhotos, but with coordinates and without a gender
        // argument.
        bindAndExecute(mediator, callback, (ageMax > 0)
                ? networkCallsManager.getEncountersPhotos(aggregatorId, offset, myId, ageMin, ageMax, lat, lon, apiResponseCallback)
                : networkCallsManager.getEncountersPhotosInitial(aggregatorId, offset, myId, ageMin, lat, lon, apiResponseCallback));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Callback constructors
    ///////////////////////////////////////////////////////////////////////////

    private ApiResponseCallback<IEncounters> createEncountersCallback(ViewMediator mediator) {
        // Uses the simple post-error handler, as the prefs and vote handlers do; the gifts,
        // purchase and messages handlers pass only the mediator.
        return new ControllerApiResponse(mediator, PostErrorHandlerFactory.createSimpleHandler()) {

            @Override
            public void onApiResponse(Object data) {
                deliverEncounters((IEncounters) data);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Resolvable errors are left to the error-handling flow and the caller is not
                // notified from here.
                if (errorInfo.isResolvable()) {
                    return;
                }

                // A null callback means there is no caller to notify, and the error is dropped.
                Callbacks.EncountersCallback callback = unbindCallback(this, Callbacks.EncountersCallback.class);

                if (callback != null) {
                    // The three encounters limit types each go to their own callback method. Any
                    // other type falls through to onUnknownError().
                    int errorType = getErrorType();
                    LogHelper.e(TAG, "Get encounters: error: " + errorType);
                    switch (errorType) {
                        case ApiError.ENCOUNTERS_LIMIT_REACHED:
                            callback.onLimitReached();
                            break;
                        case ApiError.ENCOUNTERS_LIMIT_REACHED_VIP:
                            callback.onVipLimitReached();
                            break;
                        case ApiError.ENCOUNTERS_LIMIT_PHOTOS:
                            callback.onEmptyResults();
                            break;
                        default:
                            callback.onUnknownError();
                    }
                }
            }

            // Hands the response through unchanged; a null callback drops it.
            public void deliverEncounters(IEncounters data) {
                Callbacks.EncountersCallback callback = unbindCallback(this, Callbacks.EncountersCallback.class);

                if (callback != null) {
                    callback.onEncountersLoaded(data);
                }
            }
        };
    }

    /**
     * The saved response payload is cast but never read; success is reported with no data.
     */
    private ApiResponseCallback<IApiData> createSavePrefsCallback(ViewMediator mediator) {
        return new ControllerApiResponse(mediator, PostErrorHandlerFactory.createSimpleHandler()) {

            @Override
            public void onApiResponse(Object data) {
                deliverPrefsSaved((IApiData) data);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.EncountersPrefsSaveCallback callback = unbindCallback(this, Callbacks.EncountersPrefsSaveCallback.class);

                if (callback != null) {
                    // Every non-resolvable error collapses into this single failure signal, with
                    // no error type passed on.
                    callback.onEncountersPrefSaveFailed();
                }
            }

            public void deliverPrefsSaved(IApiData data) {
                Callbacks.EncountersPrefsSaveCallback callback = unbindCallback(this, Callbacks.EncountersPrefsSaveCallback.class);

                if (callback != null) {
                    callback.onEncountersPrefsSaved();
                }
            }
        };
    }

    /**
     * Handles the preferences load, reporting the loaded prefs on success or a single error signal
     * otherwise.
     */
    private ApiResponseCallback<IEncountersPrefs> createPrefsCallback(ViewMediator mediator) {
        return new ControllerApiResponse(mediator, PostErrorHandlerFactory.createSimpleHandler()) {

            @Override
            public void onApiResponse(Object data) {
                deliverPrefs((IEncountersPrefs) data);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }

                // Looked up by the load callback type, so it must match the callback that
                // getEncountersPrefs bound.
                Callbacks.EncountersPrefsLoadCallback callback = unbindCallback(this, Callbacks.EncountersPrefsLoadCallback.class);

                if (callback != null) {
                    callback.onEncountersPrefsError();
                }
            }

            public void deliverPrefs(IEncountersPrefs data) {
                Callbacks.EncountersPrefsLoadCallback callback = unbindCallback(this, Callbacks.EncountersPrefsLoadCallback.class);

                if (callback != null) {
                    callback.onEncountersPrefsLoaded(data);
                }
            }
        };
    }

    /**
     * Shared by like and dislike requests. The error mapping here differs from the encounters
     * handler in the cases noted below.
     */
    private ApiResponseCallback<IVote> createVoteCallback(ViewMediator mediator) {
        return new ControllerApiResponse(mediator, PostErrorHandlerFactory.createSimpleHandler()) {

            @Override
            public void onApiResponse(Object data) {
                deliverVote((IVote) data);
            }

            public void deliverVote(IVote data) {
                // Receives the vote result from the server whether it was a like or a dislike.
                Callbacks.VoteCallback callback = unbindCallback(this, Callbacks.VoteCallback.class);

                if (callback != null) {
                    callback.onEncountersVoted(data);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.VoteCallback callback = unbindCallback(this, Callbacks.VoteCallback.class);

                if (callback != null) {

                    int errorType = getErrorType();
                    LogHelper.e(TAG, "Get encounters: error: " + errorType);
                    // Unlike the encounters handler, ENCOUNTERS_LIMIT_PHOTOS has no case here and
                    // falls to onUnknownError(), while ENCOUNTERS_DOUBLE_VOTE goes to onDoubleVoteError.
                    switch (errorType) {
                        case ApiError.ENCOUNTERS_LIMIT_REACHED:
                            callback.onLimitReached();
                            break;
                        case ApiError.ENCOUNTERS_LIMIT_REACHED_VIP:
                            callback.onVipLimitReached();
                            break;
                        case ApiError.ENCOUNTERS_DOUBLE_VOTE:
                            callback.onDoubleVoteError();
                            break;
                        // A photo-not-found error is logged above but otherwise swallowed, so the
                        // caller gets no signal for it.
                        case ApiError.ENCOUNTERS_PHOTO_NOT_FOUND:
                            // not reported to the callback
                            break;
                        default:
                            callback.onUnknownError();
                    }
                }
            }
        };
    }

    private ApiResponseCallback<IGiftProducts> createGiftsCallback(ViewMediator mediator) {
        // Built without an explicit post-error handler, unlike the encounters, prefs and vote
        // handlers.
        return new ControllerApiResponse(mediator) {

            @Override
            public void onApiResponse(Object data) {
                deliverGifts((IGiftProducts) data);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Same rule as the early-return handlers: only non-resolvable errors reach the
                // caller, here with the full errorInfo.
                if (!errorInfo.isResolvable()) {
                    // The raw ObjectCallback class is used for the lookup, so the assignment to
                    // the generic type is unchecked.
                    Callbacks.ObjectCallback<IGiftProducts> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }

            public void deliverGifts(IGiftProducts data) {

                Callbacks.ObjectCallback<IGiftProducts> callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                if (callback != null) {
                    callback.onObjectReceived(data);
                }
            }
        };
    }

    private ApiResponseCallback<IPurchase> createPurchaseCallback(ViewMediator mediator) {
        // Besides delivering the result, success updates the stored balance and records an
        // analytics event.
        return new ControllerApiResponse(mediator) {

            @Override
            public void onApiResponse(Object data) {
                deliverPurchase((IPurchase) data);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    // The caller receives the errorInfo object itself, so it can inspect the
                    // failure.
                    Callbacks.ObjectCallback<IPurchase> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }

            public void deliverPurchase(IPurchase data) {

                Callbacks.ObjectCallback<IPurchase> callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                // The balance is written only for a non-null response, and before the caller's
                // callback runs.
                if (data != null) {
                    IProfileMini miniProfile = data.getMiniProfile();
                    accountGateway.setBalance(miniProfile.getAccountBalance());
                }

                // The callback is notified even when data is null, receiving null.
                if(callback != null){
                    callback.onObjectReceived(data);
                }

                // The analytics event fires after the callback and only when the response includes
                // a product; its coin count is sent with a fixed source label.
                if(data != null && data.getProduct() != null){
                    AnalyticManager.sendCoinsPurchaseEvent("profile_from_voting", data.getProduct().getCoins());
                }
            }
        };
    }

    private ApiResponseCallback<IMessages> createMessagesCallback(ViewMediator mediator) {
        // Like the gifts handler, success passes the data unchanged and non-resolvable errors pass
        // errorInfo to onError.
        return new ControllerApiResponse(mediator) {

            @Override
            public void onApiResponse(Object data) {
                deliverMessages((IMessages) data);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback<IMessages> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }

            public void deliverMessages(IMessages data) {

                // Looked up with the raw ObjectCallback class, the same lookup the gifts and
                // purchase handlers use.
                Callbacks.ObjectCallback<IMessages> callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                if (callback != null) {
                    callback.onObjectReceived(data);
                }
            }
        };
    }
}
