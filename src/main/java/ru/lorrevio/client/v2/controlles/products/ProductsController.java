/*
 * Requests the list of GetUp products and buys GetUp or single-contact products with account
 * coins. The list request goes through ApiFacade with a Retrofit MambaCallback, and
 * callbackAdapter records which caller callback belongs to which mediator and which Retrofit
 * callback. Purchases go through networkCallsManager with a PurchaseProductListener subclass that
 * fetches its callback via unbindCallback. Every purchase listener writes the returned balance to
 * the account gateway, then reports the product or an error, then sends an analytics event named
 * after the kind of purchase. On the GetUp paths, error codes are also passed to onApiErrorCode.
 */
package ru.lorrevio.client.v2.controlles.products;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.MambaCallback;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.model.response.v5.GetUpResponse;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.products.GetUpActivityMediator;

/**
 * Contains all methods that are connected with products.
 */
@Singleton
public class ProductsController extends BaseController {

    private static final String TAG = "ProductsController";

    private final MambaNetworkCallsManager networkCallsManager;

    private final IAccountGateway accountGateway;

    /**
     * Links each mediator and its DataListCallbackWithReason to the Retrofit callback of the GetUp
     * list request, so the response can find its caller and unsubscribe can drop it.
     */
    private final CallbackAdapter<ViewMediator, MambaCallback, Callbacks.DataListCallbackWithReason> callbackAdapter
            = new CallbackAdapter<ViewMediator, MambaCallback, Callbacks.DataListCallbackWithReason>();

    @Inject
    ProductsController(
            MambaNetworkCallsManager networkCallsManager,
            IAccountGateway accountGateway
    ) {
        this.networkCallsManager = networkCallsManager;
        this.accountGateway = accountGateway;
    }

    /**
     * Request GetUp products list.
     *
     * @param viewMediator the view mediator.
     * @param callback     the callback.
     * @see Callbacks.DataListCallbackWithReason
     */
    public void getProductsUp(ViewMediator viewMediator, Callbacks.DataListCallbackWithReason callback) {

        final MambaCallback<GetUpResponse> mambaCallback = createGetUpCallback();

        // Subscribing before the request starts means the callback is already registered by the
        // time any response arrives.
        callbackAdapter.subscribe(viewMediator, callback, mambaCallback);
        ApiFacade.getInstance().getProductsUP(mambaCallback);
    }

    /**
     * Executes GetUp product purchase.
     *
     * @param viewMediator the view mediator.
     * @param product      purchasable product.
     * @param callback     the callback.
     */
    public void purchaseProductUp(final ViewMediator viewMediator, Product product, Callbacks.ProductCallback callback) {

        ApiResponseCallback<IPurchase> listener = createPurchaseListener(viewMediator);

        PurchaseMethod method = new PurchaseMethod();
        method.setType("account");

        // This listener's error handling casts the mediator to GetUpActivityMediator when error
        // code -5 arrives, so callers must pass that mediator type or the cast throws
        // ClassCastException.
        bindAndExecute(viewMediator, callback, networkCallsManager.purchaseProductByCoins(product, method, listener));
    }

    /**
     * Executes one contact product purchase
     *
     * @param viewMediator the view mediator
     * @param product      the purchasable product.
     * @param callback     the callback
     */
    public void purchaseAccountProduct(
            final ViewMediator viewMediator,
            Product product,
            Callbacks.ProductCallback callback
    ) {
        // The simple post-error handler is supplied here; createListener adds the not-enough-coins
        // routing on top of it.
        ApiResponseCallback<IPurchase> listener =
                createListener(viewMediator, PostErrorHandlerFactory.createSimpleHandler());

        PurchaseMethod method = new PurchaseMethod();
        method.setType("account");

        bindAndExecute(viewMediator, callback, networkCallsManager
                .purchaseProductByCoins(product, method, listener));
    }

    /**
     * Clears this mediator's entries in callbackAdapter and does not call the base implementation.
     */
    @Override
    public void unsubscribe(ViewMediator viewMediator) {
        callbackAdapter.unsubscribe(viewMediator);
    }

    /**
     * Creates a special listener that sends accurate events about product purchasing.
     * Requires additional parameters.
     *
     * @param viewMediator  the view mediator.
     * @param errorResolver the resolver.
     * @return the prepared listener.
     */
    private ApiResponseCallback<IPurchase> createListener(ViewMediator viewMediator, ResolveErrorCallback errorResolver) {
        // Adds a "plus_one_contact" coins event after the shared purchase handling, and sends a
        // NOT_ENOUGH_COINS error to callers that implement ProductCallbackEx.
        return new PurchaseProductListener(viewMediator, errorResolver) {

            @Override
            public void onApiResponse(IPurchase result) {
                handlePurchase(result);
            }

            @Override
            void handlePurchase(IPurchase result) {
                super.handlePurchase(result);

                if (result != null && result.getProduct() != null) {
                    AnalyticManager.sendCoinsPurchaseEvent("plus_one_contact",
                            result.getProduct().getCoins());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ProductCallback c = unbindCallback(this, Callbacks.ProductCallback.class);
                    // isInstance is false for a null callback, so a missing callback drops to the
                    // else branch, where the null check stops the call; callbacks of the plain
                    // type get onError even for NOT_ENOUGH_COINS.
                    if (Callbacks.ProductCallbackEx.class.isInstance(c) &&
                            getErrorType() == ApiError.NOT_ENOUGH_COINS) {
                        ((Callbacks.ProductCallbackEx) c).onNotEnoughCoins();
                    } else {
                        if (c != null) {
                            c.onError(errorInfo);
                        }
                    }
                }
            }
        };
    }

    /**
     * Each branch first runs the MambaCallback base handling, then looks up the caller through
     * callbackAdapter and does nothing when none is registered.
     */
    private final MambaCallback<GetUpResponse> createGetUpCallback() {
        return new MambaCallback<GetUpResponse>() {
            @Override
            public void onResponse(Call<GetUpResponse> call, Response<GetUpResponse> response) {
                super.onResponse(call, response);
                Callbacks.DataListCallbackWithReason callback = callbackAdapter.extractCallback(this);
                if (callback != null) {
                    GetUpResponse resp = response.body();
                    // Only a body that is not an API error and has a non-empty product list counts
                    // as data; an empty or missing list, or a null body, falls through to onError
                    // with no details.
                    if (resp != null && !resp.isApiError() && resp.products != null && !resp.products.isEmpty()) {
                        callback.onDataAvailable(resp.products);
                    } else if (resp != null && resp.isApiError()) {
                        ProductsController.this.onApiErrorCode(resp.errorCode);
                        callback.onDisable(resp.disableReason);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUpResponse> call, Throwable t) {
                // Transport failures reach the caller as onError with no error info.
                super.onFailure(call, t);
                Callbacks.DataListCallbackWithReason callback = callbackAdapter.extractCallback(this);
                if (callback != null) {
                    callback.onError(null);
                }
            }
        };
    }

    /**
     * Listener for GetUp purchases: it adds a "boost_up_profile" coins event, records the error
     * type before reporting an unresolvable error, and shows the coins dialog for code -5 instead
     * of the default resolution.
     */
    private ApiResponseCallback<IPurchase> createPurchaseListener(final ViewMediator viewMediator) {
        return new PurchaseProductListener(viewMediator, PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onApiResponse(IPurchase result) {
                handlePurchase(result);
            }

            @Override
            void handlePurchase(IPurchase result) {
                super.handlePurchase(result);
                if (result != null && result.getProduct() !=null) {
                    AnalyticManager.sendCoinsPurchaseEvent("boost_up_profile",
                            result.getProduct().getCoins());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    // GetUpActivityMediator reads the code (NOT_ENOUGH_COINS) through
                    // getApiErrorCode.
                    ProductsController.this.onApiErrorCode(getErrorType());
                    Callbacks.ProductCallback c = unbindCallback(this, Callbacks.ProductCallback.class);
                    if (c != null) {
                        c.onError(errorInfo);
                    }
                }
            }

            @Override
            protected void resolveError(ApiError apiError, ViewMediator viewMediator,
                    ResolveErrorCallback errorResolver) {
                // error code -5 is shown in the coins dialog
                if (apiError.getErrorCode() == -5) {
                    // The dialog gets a single entry that maps the code as text, here "-5", to the
                    // error's first extra message.
                    Map<String, String> errors = new LinkedHashMap<String, String>();
                    errors.put(String.valueOf(apiError.getErrorCode()), apiError.getFirstExtraMessage());

                    // With a null mediator nothing is shown, and the default resolution in super
                    // is not run either.
                    if (viewMediator != null) {
                        ((GetUpActivityMediator) viewMediator).showCoinsDialog(errors);
                    }
                } else {
                    super.resolveError(apiError, viewMediator, errorResolver);
                }
            }
        };
    }

    /**
     * Special listener that uses while product purchasing.
     */
    class PurchaseProductListener extends ControllerApiResponse<IPurchase> {

        public PurchaseProductListener(ViewMediator viewMediator, ResolveErrorCallback errorResolver) {
            super(viewMediator, errorResolver);
        }

        @Override
        public void onApiResponse(IPurchase result) {
            handlePurchase(result);
        }

        /**
         * Fetches the callback first, then updates the gateway balance from the returned mini
         * profile; a null result or a result without a product is reported as onError with no
         * details, and no callback call is made when none is bound.
         */
        void handlePurchase(IPurchase result) {
            Callbacks.ProductCallback c = unbindCallback(this, Callbacks.ProductCallback.class);
            if (result != null) {
                IProfileMini miniProfile = result.getMiniProfile();
                accountGateway.setBalance(miniProfile.getAccountBalance());
            }
            if (c != null) {
                if (result != null && result.getProduct() != null) {
                    c.onProductAvailable(result.getProduct(), result.getMessage());
                } else {
                    c.onError(null);
                }

            }
        }

        /**
         * Empty here, so unresolvable errors reach no callback unless a subclass overrides this,
         * as both listeners built in this class do.
         */
        @Override
        public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
        }
    }
}
