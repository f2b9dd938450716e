/*
 * Runs a Google Play purchase on top of the base purchase flow. prepare gets a purchase token from
 * the billing controller, showForm launches an in-app or subscription purchase from the host
 * activity, and finalizePurchase reports the result to the server before consuming in-app items.
 * modifyData copies store prices into tariffs and then calls reloadInventory, which replays owned
 * purchases to the server one at a time through consumeQueue. Along the way it fills
 * pendingConsume and rejectedPurchases, and consumePendingPurchases consumes the pending list in
 * one helper call. Every store call goes through playHelperProvider.connect, and onActivityResult
 * must forward the purchase screen's result so the purchase listener fires.
 */
package ru.lorrevio.client.v2.billing.flow.inapp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import ru.lorrevio.client.model.purchase.PurchaseToken;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.billing.IabResult;
import ru.lorrevio.client.v2.billing.Inventory;
import ru.lorrevio.client.v2.billing.MambaPlayHelper;
import ru.lorrevio.client.v2.billing.PlayHelperProvider;
import ru.lorrevio.client.v2.billing.Purchase;
import ru.lorrevio.client.v2.billing.SkuDetails;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.base.IPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.tracker.AppsFlyerEvent;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Type arguments are the purchase parameters (a token from the billing controller), the product (a
 * tariff) and the store result (a purchase).
 */
public class GooglePlayPurchaseFlow extends PurchaseFlowBaseImpl<PurchaseToken, Tariff, Purchase> {

    private static final String     logTag = "GooglePlayPurchaseFlow";

    /**
     * In-app purchases waiting to be consumed on Google Play. consumePurchase and consumeQueue add
     * to it, reloadInventory clears it, and consumePendingPurchases sends the whole list in one
     * batch.
     */
    private List<Purchase>          pendingConsume = new ArrayList<>();

    /**
     * Purchases the server rejected during inventory replay; start refuses non-inapp tariffs while
     * this holds a subscription.
     */
    private List<Purchase>          rejectedPurchases = new ArrayList<>();

    // will be used as incoming consume result index reference
    private int consumeIndex = 0;

    /**
     * Receives the owned purchases found by reloadInventory. With none it finishes at once;
     * otherwise it builds two queues in the same sku order, so that each consumeQueue step polls a
     * matching purchase and details pair.
     */
    private final MambaPlayHelper.QueryInventoryFinishedListener inventoryListener = new MambaPlayHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            List<String> sc = inv.getAllOwnedSkus();
            if (sc.isEmpty()) {
                Log.d(logTag, "No unconsumed purchases");
                onPurchasesConsumed();
            }
            else {

                // Example: owned skus [a, b] give purchases [Pa, Pb] and details [Da, Db], so the
                // first step sends Pa priced from Da.
                Queue<Purchase> purchaseQueue = new LinkedList<>();
                Queue<SkuDetails> skuDetailsQueue = new LinkedList<>();

                for (String sku : sc) {
                    purchaseQueue.add(inv.getPurchase(sku));
                    skuDetailsQueue.add(inv.getSkuDetails(sku));
                    Log.d(logTag, "Waiting for consume = " + sku);
                }
                consumeQueue(purchaseQueue, skuDetailsQueue);
            }
        }
    };

    /**
     * Shared connection to the store helper; every store operation waits for its onConnected
     * callback, and unbindMediator disposes it.
     */
    private final PlayHelperProvider playHelperProvider = new PlayHelperProvider();

    public GooglePlayPurchaseFlow(@NonNull BillingController billingController) {
        super(billingController);
    }

    @Override
    protected void prepare(ViewMediator mediator, final String source, Tariff product, Callbacks.ObjectCallback<PurchaseToken> paramCallback) {
        // The token callback's PurchaseToken later reaches showForm, which uses its productId and
        // token to launch the store screen.
        getBillingController().getPurchaseToken(product, mediator, paramCallback);
    }

    @Override
    public void unbindMediator() {
        super.unbindMediator();

        // Disposed after the base class unbinds, so no further helper callbacks are expected once
        // the view is gone.
        playHelperProvider.dispose();
    }

    @Override
    protected void showForm(final PurchaseToken paramTParams, final Tariff product, final FlowDataCallback<Purchase> callback) {
        LogHelper.i(logTag, "Show Form for product " + product);

        LogHelper.i(logTag, "Connect to PlayHelper first...");
        playHelperProvider.connect(new PlayHelperProvider.OnPlayHelperConnectedListener() {
            @Override
            public void onConnected(MambaPlayHelper helper) {
                // The helper runs one asynchronous operation at a time; when one is running the
                // purchase is not launched and the flow goes to stage 5.
                boolean isBusy = helper.isAsyncInProgress();

                LogHelper.i(logTag, "Connected to PlayHelper. Is any async in process: " + isBusy);

                if(!isBusy) {

                    MambaPlayHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new MambaPlayHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult paramIabResult, Purchase paramPurchase) {
                            boolean isSucceed = paramIabResult.isSuccess();
                            LogHelper.i(logTag, "Iab Purchase finished. Succeed: " + isSucceed);
                            // Only success passes the purchase on; response -1005 moves to stage
                            // 7, and other failures change no stage here.
                            if (isSucceed) {
                                LogHelper.i(logTag, "Send positive result to form callback. Purchase: " + paramPurchase);
                                callback.result(paramPurchase);
                            } else if (paramIabResult.getResponse() == -1005) {
                                LogHelper.i(logTag, "Purchase failed or canceled. Go to canceled state");
                                changeStage(7);
                            }
                        }
                    };

                    // Host activity comes from the mediator's view: a fragment gives its activity
                    // and an activity is used directly. Any other view, or a fragment not
                    // attached, leaves null and ends in stage 5.
                    Activity activity = null;

                    if (getMediator().getView() instanceof BaseFragment) {
                        activity = ((BaseFragment)getMediator().getView()).getActivity();
                    } else if (getMediator().getView() instanceof BaseActivity) {
                        activity = (Activity) getMediator().getView();
                    }

                    if (activity == null) {
                        LogHelper.writeHostActivityReferenceError(logTag);
                        LogHelper.i(logTag, "Can't get Activity for purchase flow. Go to error state");
                        errorStage(5);
                        return;
                    }

                    // Type "subs" takes the subscription launch and any other type the in-app
                    // launch; both use request code 1013, which onActivityResult relies on the
                    // helper to match.
                    if (product.getType().equals("subs")) {
                        LogHelper.i(logTag, "Launch subscription '" + paramTParams.productId + "' purchase flow");
                        helper.launchSubscriptionPurchaseFlow(activity, paramTParams.productId, 1013, purchaseFinishedListener, paramTParams.token);
                    } else {
                        LogHelper.i(logTag, "Launch inApp '" + paramTParams.productId + "' purchase flow");
                        helper.launchPurchaseFlow(activity, paramTParams.productId, 1013, purchaseFinishedListener, paramTParams.token);
                    }
                    // Stage 4 is set as soon as the store screen is launched, before any result
                    // arrives.
                    changeStage(4);

                }else {
                    LogHelper.d(logTag, "Purchase not started because asynchronous operation already in progress");
                    errorStage(5);
                }
            }

            @Override
            public void onConnectionFailed() {
                errorStage(5);
            }
        });
    }

    @Override
    protected void finalizePurchase(final Tariff product, Purchase paramT, FlowDataCallback<Tariff> callback) {

        LogHelper.i(logTag, "Finalize Purchase");

        trackPurchase(product, paramT);

        // Micros are millionths of the currency unit: 990000 micros gives 0.99.
        final float productPrice = Float.valueOf(product.getPriceMicros()) / 1000000;

        final FlowDataCallback<Tariff> flowCallback = callback;
        final Purchase purchase = paramT;

        LogHelper.i(logTag, "Consume purchase with Mamba API...");

        getBillingController().purchase(
                purchase,
                product.getCurrency(),
                productPrice,
                getMediator(),
                new Callbacks.ServerPurchaseCallback() {
                    @Override
                    public void onPurchaseAcceptedByServer() {
                        Log.d(logTag, "Purchase accepted. Sku=" + purchase.getSku());
                        flowCallback.result(product);

                        Log.d(logTag, "Consume purchase...");
                        consumePurchase();
                    }

                    @Override
                    public void onPurchaseRejectedByServer() {

                        flowCallback.result(product);
                        consumePurchase();
                    }

                    @Override
                    public void onError(ProcessErrorInfo errorInfo) {
                        errorStage(6);
                    }

                    // Only "inapp" products are consumed, which lets them be bought again;
                    // subscriptions stay owned. The purchase joins any items left pending from
                    // inventory replay and the batch is consumed at once.
                    private void consumePurchase() {
                        boolean isInApp = product.getType().equals("inapp");
                        LogHelper.d(logTag, "Consume purchase. It is inapp: " + isInApp);

                        if (product.getType().equals("inapp")) {
                            pendingConsume.add(purchase);
                            consumePendingPurchases();                    // try to consume immediately
                        }
                        else {
                            LogHelper.d(logTag, "Do not consume subscription product. Complete finalize");
                        }
                    }
                });
    }

    @Override
    public void modifyData(final List<Tariff> tariffs, final IPurchaseFlow.OnDataModified<List<Tariff>> callback) {
        ArrayList<String> skus = new ArrayList<>();
        for (Tariff tariff : tariffs) {
            if (!TextUtils.isEmpty(tariff.getSkuJson())) {
                super.modifyData(tariffs, callback);
                return;
            } else {
                skus.add(tariff.getProductId());
            }
        }
        final ArrayList<String> finalSkus = skus;

        playHelperProvider.connect(new PlayHelperProvider.OnPlayHelperConnectedListener() {
            @Override
            public void onConnected(final MambaPlayHelper helper) {

                // The store is asked for details of every collected product id in one query; a
                // failed query ends in stage 2 and the callback is not called.
                helper.queryInventoryAsync(true, finalSkus, new MambaPlayHelper.QueryInventoryFinishedListener() {

                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                        LogHelper.d(logTag, "Loading products from market finished.");
                        if (result.isFailure()) {
                            LogHelper.d(logTag, "Problem with loading products from market: " + result);
                            errorStage(2);
                            return;
                        }

                        // Sorts the caller's list in place by ascending coins, e.g. 100, 50
                        // becomes 50, 100; equal coin counts keep their order because
                        // Collections.sort is stable.
                        Collections.sort(tariffs, new Comparator() {
                            public int compare(Object obj1, Object obj2) {
                                return compareByCoins((Tariff) obj1, (Tariff) obj2);
                            }

                            public int compareByCoins(Tariff first, Tariff second) {
                                if (first.getCoins() > second.getCoins()) {
                                    return 1;
                                }
                                if (first.getCoins() < second.getCoins()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });

                        // Tariffs the store knows nothing about keep their previous fields,
                        // including empty sku JSON.
                        for (Tariff tariff : tariffs) {
                            if (inv.hasDetails(tariff.getProductId())) {

                                ru.lorrevio.client.v2.billing.SkuDetails skuDetails = inv.getSkuDetails(tariff.getProductId());
                                tariff.setType(skuDetails.getType());
                                tariff.setPrice(skuDetails.getPrice());
                                tariff.setCurrency(skuDetails.getCurrencyId());
                                tariff.setPriceMicros(skuDetails.getPriceMicros());
                                tariff.setSkuJson(skuDetails.getSourceJson());

                                LogHelper.i(logTag, "Google Market Sku: " + skuDetails.toString());
                            }
                        }

                        // Inventory replay runs asynchronously; the base class gets the filled
                        // tariffs without waiting for it.
                        reloadInventory();
                        GooglePlayPurchaseFlow.super.modifyData(tariffs, callback);
                    }
                });
            }

            @Override
            public void onConnectionFailed() {
                errorStage(2);
            }
        });
    }

    @Override
    public void start(String paramString1, String paramString2, Tariff tariff) {

        LogHelper.d(logTag, "Start purchase flow for " + tariff);

        if (tariff.getType().equals("inapp")) {
            super.start(paramString1, paramString2, tariff);
        } else {
            boolean rejectedByServer = false;

            for (Purchase purchase : rejectedPurchases) {
                if (purchase.getType().equals("subs")) {
                    rejectedByServer = true;
                    break;
                }
            }

            if (!rejectedByServer) {
                super.start(paramString1, paramString2, tariff);
            } else {
                LogHelper.e(logTag, "Stage error with blocked payment type");
                errorStage(7);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        playHelperProvider.connect(new PlayHelperProvider.OnPlayHelperConnectedListener() {
            @Override
            public void onConnected(MambaPlayHelper helper) {
                helper.handleActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onConnectionFailed() {
                errorStage(5);
            }
        });
    }

    /**
     * State is reset before the query so that results from an earlier replay do not mix with this
     * one; a failed connection moves to stage 2.
     */
    void reloadInventory() {

        pendingConsume.clear();
        rejectedPurchases.clear();
        consumeIndex = 0;

        playHelperProvider.connect(new PlayHelperProvider.OnPlayHelperConnectedListener() {
            @Override
            public void onConnected(MambaPlayHelper helper) {
                helper.queryInventoryAsync(inventoryListener);
            }

            @Override
            public void onConnectionFailed() {
                errorStage(2);
            }
        });
    }

    /**
     * Hooks for the end of a consume pass; they only log here.
     */
    void onPurchasesConsumed() {
        Log.d(logTag, "PurchasesConsumed");
    }

    void onPurchasesNotConsumed() {
        Log.d(logTag, "PurchasesNotConsumed");
    }

    /**
     * Asynchronous walk over the queues: each call polls one pair and sends it to the server, and
     * the next step runs from the server callback, so requests go one at a time. When either queue
     * is empty, rejected subscriptions are logged and the pending batch is consumed.
     */
    void consumeQueue(final Queue<Purchase> purchases, final Queue< SkuDetails> skuDetails) {
        final Purchase purchase = purchases.poll();

        SkuDetails skuDetail = skuDetails.poll();
        if (purchase != null && skuDetail != null) {
            // Same micros-to-units conversion as finalizePurchase, but priced and in the currency
            // from the store details rather than the tariff.
            final float productPrice = Float.valueOf(skuDetail.getPriceMicros()) / 1000000;
            getBillingController().purchase(
                    purchase,
                    skuDetail.getCurrencyId(),
                    productPrice,
                    getMediator(),
                    new Callbacks.ServerPurchaseCallback() {
                        @Override
                        public void onPurchaseAcceptedByServer() {
                            Log.d(logTag, "Consumed in mamba server = " + purchase.getSku());
                            if (purchase.getType().equals("inapp")) {
                                pendingConsume.add(purchase);
                            }

                            consumeQueue(purchases, skuDetails);
                        }

                        @Override
                        public void onPurchaseRejectedByServer() {

                            // A rejected in-app purchase is still consumed; the rejection is
                            // recorded for every type, though only subscriptions later affect
                            // start.
                            if (purchase.getType().equals("inapp")) {
                                pendingConsume.add(purchase);
                            }
                            rejectedPurchases.add(purchase);
                            consumeQueue(purchases, skuDetails);
                        }

                        @Override
                        public void onError(ProcessErrorInfo errorInfo) {

                        }
                    });
        }
        else {
            for (Purchase rejectedPurchase : rejectedPurchases) {
                if (rejectedPurchase.getType().equals("subs")) {
                    LogHelper.e(logTag, "There is rejected subscription: " + rejectedPurchase);
                }
            }
            consumePendingPurchases();
        }
    }

    void consumePendingPurchases() {
        // An empty list finishes at once without connecting to the helper.
        int countToConsume = pendingConsume == null ? 0 : pendingConsume.size();

        if (countToConsume < 1) {
            Log.d(logTag, "There is no purchases to consume. Complete without helper connection.");
            onPurchasesConsumed();
            return;
        }

        Log.d(logTag, "Start to consume purchase on Google Play. There is " + countToConsume + " purchases to consume.");

        playHelperProvider.connect(new PlayHelperProvider.OnPlayHelperConnectedListener() {
            @Override
            public void onConnected(MambaPlayHelper helper) {
                // The whole pending list goes in one call; the listener receives purchases and
                // results in the same order, and consumeIndex pairs each result with its purchase.
                helper.consumeAsync(pendingConsume, new MambaPlayHelper.OnConsumeMultiFinishedListener() {
                    @Override
                    public void onConsumeMultiFinished(List<ru.lorrevio.client.v2.billing.Purchase> purchases, List<ru.lorrevio.client.v2.billing.IabResult> results) {
                        consumeIndex = 0;
                        for (ru.lorrevio.client.v2.billing.IabResult result : results) {
                            if(result.isSuccess()) {
                                ru.lorrevio.client.v2.billing.Purchase purchase = purchases.get(consumeIndex);
                                LogHelper.d(logTag, "Purchase consumed " + purchase.getSku());
                            }
                            consumeIndex++;
                        }

                        // consumeIndex counts results, not successes: with 3 pending and 3
                        // results, one of them failed, it reaches 3 and onPurchasesConsumed runs.
                        // The other branch is taken only when the result count differs from the
                        // pending count.
                        if(consumeIndex == pendingConsume.size()){
                            onPurchasesConsumed();
                        }else{
                            onPurchasesNotConsumed();
                        }
                    }
                });
            }

            @Override
            public void onConnectionFailed() {
                errorStage(6);
            }
        });
    }

    /**
     * Category is "coins" for inapp and "vip" otherwise; a zero price in micros is reported as
     * "trial", else "paid", with the amount converted to currency units.
     */
    private void trackPurchase(Tariff tariff, Purchase purchase) {
        prepareTracking(tariff, purchase);
        sendAppsFlyerEvent(tariff);
        AnalyticManager.sendMoneyPurchaseEvent(
                "iap",
                tariff.getType().equals("inapp") ? "coins" : "vip",
                Long.valueOf(tariff.getPriceMicros()).equals((long) 0) ? "trial" : "paid",
                tariff.getVolume(), tariff.getCurrency(), Double.valueOf(tariff.getPriceMicros()) / 1000000);

    }

    /**
     * Content type mirrors the analytics category: "coin" for inapp, "vip" otherwise; the price is
     * the tariff's formatted price, not micros.
     */
    private void sendAppsFlyerEvent(Tariff product) {
        new AppsFlyerEvent.Builder("af_purchase")
                .addBrand(0)
                .addBrand(10)
                .addParameter("af_price", product.getPrice())
                .addParameter("af_currency", product.getCurrency())
                .addParameter("af_content_type", product.getType().equals("inapp")?"coin":"vip")
                .create();
    }

    private void prepareTracking (Tariff product, Purchase data) {

    }

    @Override
    public String getPaymentType() {
        return "GooglePlay";
    }

    @Override
    public boolean isResultPending() {
        return false;
    }
}
