/*
 * Consumes every owned in-app Google Play purchase after reporting each one to the server.
 * consumePurchases queries the inventory and builds two parallel queues of purchases and their SKU
 * details. consumeNext then takes one pair at a time: purchaseAndConsume sends it to the API and,
 * after a reply, consumes it through the Play helper. Each success recurses to the next pair, and
 * the first failure stops the chain. A null caller callback is replaced by EMPTY_CALLBACK, so
 * internal code never null-checks.
 */
package ru.lorrevio.client.util;

import java.util.LinkedList;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.model.response.v5.ProductResponse;
import ru.lorrevio.client.v2.billing.IabResult;
import ru.lorrevio.client.v2.billing.Inventory;
import ru.lorrevio.client.v2.billing.MambaPlayHelper;
import ru.lorrevio.client.v2.billing.Purchase;
import ru.lorrevio.client.v2.billing.SkuDetails;

public class MarketUtils {

    /**
     * No-op callback that orEmpty substitutes for null.
     */
    public static final MarketCallback EMPTY_CALLBACK = new MarketCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onStart() {

        }
    };

    private static MarketCallback orEmpty(MarketCallback marketCallback) {
        return marketCallback==null?EMPTY_CALLBACK:marketCallback;
    }

    private static void purchaseAndConsume(final ApiFacade api, final MambaPlayHelper playHelper, final Purchase purchase, SkuDetails skuDetails, MarketCallback callback) {
        final MarketCallback safeCallback = orEmpty(callback);
        safeCallback.onStart();
        // Play reports prices in micros, so 990000 becomes 0.99.
        float price = Float.valueOf(skuDetails.getPriceMicros()) / 1000000F;
        // Retrofit calls onResponse for any HTTP reply, so consumption runs whatever the status
        // code; only a transport failure skips it and reports onFailure.
        api.purchase(
                "google_play",
                purchase.getSourceJson(),
                purchase.getSignature(),
                skuDetails.getCurrencyId(),
                price,
                new Callback<ProductResponse>() {
                    @Override
                    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                        playHelper.consumeAsync(purchase, new MambaPlayHelper.OnConsumeFinishedListener() {
                            @Override
                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                if (result.isSuccess()) {
                                    safeCallback.onSuccess();
                                } else {
                                    safeCallback.onFailure();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ProductResponse> call, Throwable t) {
                        safeCallback.onFailure();
                    }
                }
        );
    }

    /**
     * Pops one purchase and its matching details, then recurses from the success callback, so
     * purchases are processed strictly one after another. The wrapper callback has an empty
     * onStart, so the caller's onStart is not invoked by this chain.
     */
    private static void consumeNext(final ApiFacade api, final MambaPlayHelper playHelper, final Queue<Purchase> purchases, final Queue<SkuDetails> skuDetails, MarketCallback callback) {
        final MarketCallback safeCallback = orEmpty(callback);
        final Purchase purchase = purchases.poll();
        SkuDetails skuDetails1 = skuDetails.poll();
        // Empty queues, or a null entry in either one, end the chain with onSuccess.
        if (purchase ==null || skuDetails1 ==null) {
            // consume complete
            safeCallback.onSuccess();
            return;
        }
        purchaseAndConsume(api, playHelper, purchase, skuDetails1, new MarketCallback() {
            @Override
            public void onSuccess() {
                consumeNext(api, playHelper, purchases, skuDetails, safeCallback);
            }

            @Override
            public void onFailure() {
                // The first failure stops the chain, and purchases still queued are left
                // unconsumed.
                safeCallback.onFailure();
            }

            @Override
            public void onStart() {

            }
        });
    }

    public static void consumePurchases(final ApiFacade api, final MambaPlayHelper playHelper, MarketCallback callback) {
        final MarketCallback safeCallback = orEmpty(callback);
        playHelper.queryInventoryAsync(new MambaPlayHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                Queue<Purchase> purchases = new LinkedList<Purchase>();
                Queue<SkuDetails> skuDetails = new LinkedList<SkuDetails>();
                // Each owned "inapp" SKU adds exactly one entry to both queues, keeping them
                // aligned by position.
                for (String sku : inventory.getAllOwnedSkus("inapp")) {
                    purchases.add(inventory.getPurchase(sku));
                    skuDetails.add(inventory.getSkuDetails(sku));
                }
                consumeNext(api, playHelper, purchases, skuDetails, safeCallback);
            }
        });
    }

    /**
     * Progress events for a market operation; onFailure carries no error detail.
     */
    public interface MarketCallback {

        void onSuccess();

        void onFailure();

        void onStart();

    }

}
