/*
 * Runs the app's billing requests: listing payment types and forms, fetching a purchase token for
 * a tariff, sending a store purchase to the server for checking, posting promo codes, requesting a
 * payment and reporting a VIP purchase. Each public method builds a response object and registers
 * the caller's callback against it, either in one of the adapter fields or through bindAndExecute.
 * It then starts the request through callsManager, networkManager or ApiFacade. When a reply or
 * error arrives, the response object looks up its own caller callback and forwards success or
 * error. unsubscribe clears a mediator from every adapter field, and every handler checks the
 * looked-up callback for null before using it.
 */
package ru.lorrevio.client.v2.billing.controllers;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.MambaCallback;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.purchase.PurchaseToken;
import ru.lorrevio.client.model.purchase.PurchaseTokenResponse;
import ru.lorrevio.client.model.response.MambaResponseApi5;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.Purchase;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.ApiCallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.ObjectApiCallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IPromoCode;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentType;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * A single shared instance serves all mediators, so the adapter fields hold pending callbacks for
 * many screens at once, each matched to the response object its request was given.
 */
@Singleton
public class BillingController extends BaseController {

    /**
     * Tag for the log lines written while a store purchase is checked by the server.
     */
    static final String logTag = "BillingController";

    private final ObjectApiCallbackAdapter<List<PaymentType>> paymentTypesAdapter = new ObjectApiCallbackAdapter<>();

    private final MambaNetworkCallsManager callsManager;

    /**
     * Holds the ObjectCallback of getPaymentsForm until objectResponseCallback's response extracts
     * it.
     */
    private final ObjectApiCallbackAdapter<PaymentForm> paymentFormAdapter = new ObjectApiCallbackAdapter<>();

    private final MambaNetworkManager networkManager;

    /**
     * Unlike the other adapters, this pairs callbacks with a MambaCallback, because ApiFacade
     * answers token requests through that type and not through ApiResponseCallback.
     */
    private final CallbackAdapter<ViewMediator, MambaCallback, Callbacks.ObjectCallback<PurchaseToken>> purchaseTokenAdapter = new CallbackAdapter<>();

    /**
     * Matches each purchase response to the ServerPurchaseCallback that purchase subscribed for
     * it.
     */
    final ApiCallbackAdapter<Callbacks.ServerPurchaseCallback> serverPurchaseAdapter = new ApiCallbackAdapter<>();

    /**
     * Matches each notifyVipPurchased reply to its ApiCallback.
     */
    private final CallbackAdapter<ViewMediator, MambaCallback, Callbacks.ApiCallback> notifyVipAdapter = new CallbackAdapter<>();

    /**
     * Receives the VIP flags and balance from the mini profile of a purchase the server accepted.
     */
    final IAccountGateway accountGateway;

    /**
     * Read only for the invitation message, which decides whether the "topup" list gets the
     * friends entry.
     */
    final ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Only stores the four injected collaborators; no request is made until a public method is
     * called.
     */
    @Inject
    BillingController(
            MambaNetworkCallsManager callsManager,
            IAccountGateway accountGateway,
            ISessionSettingsGateway sessionSettingsGateway,
            MambaNetworkManager networkManager) {
        this.callsManager = callsManager;
        this.networkManager = networkManager;
        this.accountGateway = accountGateway;
        this.sessionSettingsGateway = sessionSettingsGateway;
    }

    public void getPaymentTypes(
            final ViewMediator viewMediator,
            final String type,
            Callbacks.PaymentTypeCallback callback) {
        // The mediator's error strategy is passed in, and the handler answers the
        // PaymentTypeCallback bound below.
        final ApiResponseCallback<List<PaymentType>> callbackResponse = paymentTypesCallback(type, viewMediator,
                viewMediator.getErrorStrategyCallback());

        // The callback is bound to the call object that callsManager returns, and
        // handlePaymentTypes and onBeforeErrorResolved later look it up again through
        // unbindCallback.
        bindAndExecute(viewMediator, callback, callsManager.getPaymentTypes(type, callbackResponse));
    }

    /**
     * type, params and count are forwarded unchanged to networkManager.getPaymentForm. The result
     * arrives as a PaymentForm through the generic object path.
     */
    public void getPaymentsForm(
            final ViewMediator viewMediator,
            final String type,
            final String params,
            final int count,
            final Callbacks.ObjectCallback<PaymentForm> callback) {

        // The network call sits inside an IRequest so that executeRequest can subscribe the
        // callback before the request is started.
        executeRequest(viewMediator, paymentFormAdapter, callback, new IRequest<PaymentForm>() {
            @Override
            public void execute(ApiResponseCallback<PaymentForm> apiCallback) {
                networkManager.getPaymentForm(type, params, count, apiCallback);
            }
        });
    }

    /**
     * Asks ApiFacade for a store purchase token for the tariff's product id. tariff must be
     * non-null, since getProductId is read at once.
     */
    public void getPurchaseToken(
            Tariff tariff,
            ViewMediator viewMediator,
            Callbacks.ObjectCallback<PurchaseToken> callback) {

        MambaCallback<PurchaseTokenResponse> callbackWrapper = purchaseTokenCallback();
        // Subscribing before the request starts means the wrapper can already find the callback
        // when the reply comes back.
        purchaseTokenAdapter.subscribe(viewMediator, callback, callbackWrapper);

        // "google_play" selects the store side of the token request; the product id comes from the
        // tariff.
        ApiFacade.getInstance().getPurchaseToken(
                "google_play",
                tariff.getProductId(),
                callbackWrapper);
    }

    /**
     * Sends the store purchase's source JSON and signature, plus token and lastSessionLTV, for the
     * server to check. json must be non-null.
     */
    public void purchase(
            Purchase json,
            String token,
            float lastSessionLTV,
            ViewMediator viewMediator,
            Callbacks.ServerPurchaseCallback callback) {

        final ApiResponseCallback<IPurchase> callbackResponse = purchaseCallback(viewMediator, viewMediator.getErrorStrategyCallback());
        // The callback is registered under callbackResponse, the same object handed to
        // networkManager, so its handlers can extract it with this.
        serverPurchaseAdapter.subscribe(viewMediator, callback, callbackResponse);
        networkManager.purchase("google_play", json.getSourceJson(), json.getSignature(),
                token, lastSessionLTV, callbackResponse);

    }

    /**
     * Tells the server a VIP purchase happened. The caller gets the reply's message on success, or
     * onError(null).
     */
    public void notifyVipPurchased(
            ViewMediator viewMediator,
            Callbacks.ApiCallback callback) {

        MambaCallback<MambaResponseApi5> callbackWrapper = notifyVipCallback();
        notifyVipAdapter.subscribe(viewMediator, callback, callbackWrapper);

        ApiFacade.getInstance().notifyVipPurchased(callbackWrapper);
    }

    public void postPromoCode(
            String code,
            final ViewMediator viewMediator,
            final Callbacks.PromoCodeCallback callback) {

        // promoCodeCallback receives the error strategy but builds its own simple handler.
        final ApiResponseCallback<IPromoCode> callbackResponse = promoCodeCallback(viewMediator,
                viewMediator.getErrorStrategyCallback());

        bindAndExecute(viewMediator, callback, callsManager.postPromoCode(code, callbackResponse));
    }

    /**
     * currency arrives as a string but is sent as a long. A value such as "840" becomes 840L,
     * while non-digits make Long.parseLong throw NumberFormatException before any request is made.
     */
    public void requestPayment(
            ViewMediator viewMediator,
            String type,
            String period,
            int price,
            String currency,
            Callbacks.ApiCallback callback) {

        bindAndExecute(viewMediator, callback, callsManager.requestPayment(type, period, price,
                Long.parseLong(currency),
                new ControllerApiResponse(viewMediator) {
                    @Override
                    public void onApiResponse(Object responseObjectModel) {
                        handleResponse((IApiData) responseObjectModel);
                    }

                    // The response body is not read; success is always reported with a null
                    // payload.
                    public void handleResponse(IApiData IApiData) {
                        Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                        // A resolvable error leaves the callback bound and untold here; only a
                        // non-resolvable one unbinds it and passes the error info on.
                        if (!errorInfo.isResolvable()) {
                            Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                            if (callback != null) {
                                callback.onError(errorInfo);
                            }
                        }
                    }
                }));
    }


    /**
     * Success needs a body, no API error flag and a non-null product. Every other reply, and any
     * transport failure, becomes onError(null).
     */
    private MambaCallback<PurchaseTokenResponse> purchaseTokenCallback() {
        return new MambaCallback<PurchaseTokenResponse>() {
            @Override
            public void onResponse(Call<PurchaseTokenResponse> call,
                                   Response<PurchaseTokenResponse> response) {
                // The base MambaCallback handling runs first, before the caller is told anything.
                super.onResponse(call, response);
                Callbacks.ObjectCallback<PurchaseToken> callback = purchaseTokenAdapter.extractCallback(this);
                if (callback != null) {

                    PurchaseTokenResponse purchaseTokenResponse = response.body();
                    if(purchaseTokenResponse != null && purchaseTokenResponse.isApiError() == false &&
                            purchaseTokenResponse.product != null) {
                        callback.onObjectReceived(purchaseTokenResponse.product);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<PurchaseTokenResponse> call, Throwable t) {
                super.onFailure(call, t);
                Callbacks.ObjectCallback<PurchaseToken> callback = purchaseTokenAdapter.extractCallback(this);
                if (callback != null) {
                    callback.onError(null);
                }
            }
        };
    }

    /**
     * Builds the handler for the server's verdict on a store purchase, using the given
     * error-resolve callback.
     */
    private final ApiResponseCallback<IPurchase> purchaseCallback(
            final ViewMediator viewMediator,
            @Nullable final ResolveErrorCallback resolveErrorCallback) {

        return new ControllerApiResponse(viewMediator, resolveErrorCallback) {
            @Override
            public void onApiResponse(Object responseObjectModel) {
                handlePurchase((IPurchase) responseObjectModel);
            }

            // Account state is written before the callback fires, so a listener reacting to
            // acceptance already sees the new VIP flags and balance. getMiniProfile must not
            // return null here.
            public void handlePurchase(IPurchase IApiData) {
                if (IApiData != null) {
                    IProfileMini IProfileMini = IApiData.getMiniProfile();
                    IAccountGateway accountGateway = BillingController.this.accountGateway;
                    // Both the VIP flag and the subscription flag take their value from the same
                    // isVip result.
                    accountGateway.setHasVip(IProfileMini.isVip());
                    accountGateway.setHasVipSubscription(IProfileMini.isVip());
                    // The account balance is copied from the same mini profile.
                    accountGateway.setBalance(IProfileMini.getAccountBalance());
                }

                // If no callback is found, the account is still updated, but nobody is told.
                Callbacks.ServerPurchaseCallback callback = serverPurchaseAdapter.extractCallback(this);

                // With data and a callback the purchase counts as accepted. With no data, the
                // error is logged and the callback, if any, gets onError(null).
                if (callback != null && IApiData != null) {
                    LogHelper.i(logTag, "Server has given the favour on Product purchased");
                    callback.onPurchaseAcceptedByServer();

                } else if (IApiData == null) {
                    LogHelper.e(logTag, "Server has responded with no data");
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Error type 21 is the only case reported as a rejection. For example, type 21
                // calls onPurchaseRejectedByServer, while type 5 calls onError(null). errorInfo
                // itself is never passed on.
                Callbacks.ServerPurchaseCallback callback = serverPurchaseAdapter.extractCallback(this);

                if (callback != null) {
                    int errorCode = getErrorType();
                    if (errorCode == 21) {
                        LogHelper.e(logTag, "Server has NOT given the favour on Product purchased, due to invalid Product model");
                        callback.onPurchaseRejectedByServer();
                    } else {
                        LogHelper.e(logTag, "Other error has occurred during purchasing product");
                        callback.onError(null);
                    }
                }
            }
        };
    }

    /**
     * On a reply without an API error, the response's message becomes the success value. A missing
     * body, an API error or a transport failure all give onError(null).
     */
    private final MambaCallback<MambaResponseApi5> notifyVipCallback() {
        return new MambaCallback<MambaResponseApi5>() {
            @Override
            public void onResponse(Call<MambaResponseApi5> call, Response<MambaResponseApi5> response) {
                super.onResponse(call, response);
                Callbacks.ApiCallback callback = notifyVipAdapter.extractCallback(this);
                if (callback != null) {

                    MambaResponseApi5 mambaResponse = response.body();
                    if (mambaResponse != null && !mambaResponse.isApiError()) {
                        callback.onSuccess(mambaResponse.message);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<MambaResponseApi5> call, Throwable t) {
                super.onFailure(call, t);
                Callbacks.ApiCallback callback = notifyVipAdapter.extractCallback(this);
                if (callback != null) {
                    callback.onError(null);
                }
            }
        };
    }


    /**
     * The shared type parameter ties adapter, callback and request to one response type.
     * Subscription happens before request.execute, so the callback is stored before any reply can
     * arrive.
     */
    private <
            ObjectResponse,
            ObjectCallbackAdapter extends ObjectApiCallbackAdapter<ObjectResponse>,
            Mediator extends ViewMediator,
            Callback extends Callbacks.ObjectCallback<ObjectResponse>,
            Request extends IRequest<ObjectResponse>
            > void executeRequest(
            Mediator viewMediator,
            final ObjectCallbackAdapter objectApiCallbackAdapter,
            final Callback callback,
            final Request request) {


        // Every request made through this path uses the simple post-error handler, whatever the
        // mediator's own error strategy is.
        ResolveErrorCallback resolveErrorCallback = PostErrorHandlerFactory.createSimpleHandler();
        ApiResponseCallback<ObjectResponse> apiResponseCallback = objectResponseCallback(viewMediator, resolveErrorCallback, objectApiCallbackAdapter);

        objectApiCallbackAdapter.subscribe(viewMediator, callback, apiResponseCallback);

        request.execute(apiResponseCallback);

    }

    /**
     * A non-null model goes to onObjectReceived and a null one to onError(null). Errors forward
     * errorInfo as given, and it may be null.
     */
    private <
            ObjectResponse,
            ObjectCallbackAdapter extends ObjectApiCallbackAdapter<ObjectResponse>
            > ApiResponseCallback<ObjectResponse> objectResponseCallback(final ViewMediator viewMediator,
                                                                         @Nullable final ResolveErrorCallback resolveErrorCallback,
                                                                         final ObjectCallbackAdapter objectApiCallbackAdapter) {
        return new ControllerApiResponse(viewMediator, resolveErrorCallback) {
            @Override
            public void onApiResponse(Object responseObjectModel) {
                Callbacks.ObjectCallback callback = objectApiCallbackAdapter.extractCallback(this);
                if (callback != null) {
                    if (responseObjectModel != null) {
                        callback.onObjectReceived(responseObjectModel);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(@Nullable ProcessErrorInfo errorInfo) {
                Callbacks.ObjectCallback callback = objectApiCallbackAdapter.extractCallback(this);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    private ApiResponseCallback<List<PaymentType>> paymentTypesCallback(
            final String type,
            final ViewMediator viewMediator,
            ResolveErrorCallback resolveErrorCallback) {
        return new ControllerApiResponse(viewMediator, PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onApiResponse(Object responseObjectModel) {
                handlePaymentTypes((List<PaymentType>) responseObjectModel);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // A resolvable error returns at once, leaving the callback bound.
                if (errorInfo.isResolvable()) {
                    return;
                }

                // For any other error the caller is told there are no payment types, not what went
                // wrong.
                Callbacks.PaymentTypeCallback callback = unbindCallback(this, Callbacks.PaymentTypeCallback.class);
                if (callback != null) {
                    callback.onNoPaymentTypes();
                }
            }

            // The callback is unbound first, but the list is still changed when none is found.
            // When type is "topup" and an invitation message is set, one friends entry is appended
            // to the received list itself, so that list must be mutable. For example, "topup" with
            // message "hi" and two types gives three, while "vip" keeps two.
            public void handlePaymentTypes(List<PaymentType> paymentTypes) {
                Callbacks.PaymentTypeCallback callback = unbindCallback(this, Callbacks.PaymentTypeCallback.class);

                if (type.equals("topup") && !TextUtils.isEmpty(sessionSettingsGateway.getInvitationMessage())) {
                    paymentTypes.add(createFriendsPaymentType());
                }

                if (callback != null) {
                    callback.onGetPaymentTypesSuccess(paymentTypes);
                }
            }
        };
    }

    /**
     * Builds an offline payment type with a single tariff that is pre-chosen and has an empty
     * currency. Its description, price and title come from string resources through the
     * application context.
     */
    final PaymentType createFriendsPaymentType() {
        List<Tariff> coinsPrices = new ArrayList<>();
        Tariff coinsTariff = new Tariff();
        coinsTariff.setDescription(MambaApplication.getContext().getResources()
                .getString(R.string.payment_for_frieands_description));
        coinsTariff.setPrice(MambaApplication.getContext().getResources()
                .getString(R.string.payment_for_frieands_price));
        coinsTariff.setChosen(true);
        coinsTariff.setCurrency("");
        coinsPrices.add(coinsTariff);
        return new PaymentType("\u0421oinsForFriend",
                MambaApplication.getContext().getResources().getString(R.string.payment_for_frieands),
                false, coinsPrices);
    }

    private ApiResponseCallback<IPromoCode> promoCodeCallback(
            final ViewMediator viewMediator,
            ResolveErrorCallback resolveErrorCallback) {
        // Like paymentTypesCallback, it uses the simple handler instead of the
        // resolveErrorCallback argument.
        return new ControllerApiResponse(viewMediator, PostErrorHandlerFactory.createSimpleHandler()) {

            @Override
            public void onApiResponse(Object responseObjectModel) {
                handlePromoCode((IPromoCode) responseObjectModel);
            }

            public void handlePromoCode(IPromoCode promoCode) {
                Callbacks.PromoCodeCallback callback = unbindCallback(this, Callbacks.PromoCodeCallback.class);
                if (callback != null) {
                    // Success reports only the coin count of the promo code, and promoCode must be
                    // non-null here.
                    callback.onPostPromoCodeSuccess(promoCode.getCoins());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Resolvable errors are left alone; any other error is reported as an invalid
                // promo code.
                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.PromoCodeCallback callback = unbindCallback(this, Callbacks.PromoCodeCallback.class);
                if (callback != null) {
                    callback.onInvalidPromoCode();
                }
            }
        };
    }

    @Override
    public void unsubscribe(ViewMediator viewMediator) {
        // Clears the mediator from all five adapter fields. Callbacks bound through bindAndExecute
        // are not touched here.
        paymentTypesAdapter.unsubscribe(viewMediator);
        paymentFormAdapter.unsubscribe(viewMediator);
        purchaseTokenAdapter.unsubscribe(viewMediator);
        serverPurchaseAdapter.unsubscribe(viewMediator);
        notifyVipAdapter.unsubscribe(viewMediator);
    }

    /**
     * Wraps one network call so it can be started after its response callback has been registered.
     */
    interface IRequest<Response> {

        void execute(ApiResponseCallback<Response> apiCallback);
    }

}
