/*
 * Creates and caches one purchase flow per payment-type name, giving each the shared
 * BillingController, and the session settings gateway for one type. getByPaymentType checks the
 * cache first. On a miss it builds the flow that matches the name, stores it and returns it. Later
 * calls with the same name get that same instance back, so the mediator and listener set on it
 * carry over between calls. Names with no matching case return null and are not cached, so they
 * are checked again on every call.
 */
package ru.lorrevio.client.v2.billing.flow;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.base.IPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.billing.flow.card.BankCardPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.code.PromoCodePurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.coins.CoinsForFriendPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.inapp.GooglePlayPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.mobile.MobilePurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.paymentwall.FormedPurchaseFlow;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;

public class PurchaseFlowProvider {

    public static final String TAG = "PurchaseFlowProvider";

    private BillingController billingController;

    private final ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Keyed by the exact name passed to getByPaymentType; it is a plain HashMap with no locking
     * around it.
     */
    private Map<String, IPurchaseFlow<Tariff>> flowsByType = new HashMap<>();

    public PurchaseFlowProvider(@NonNull BillingController billingController,
                                @NonNull ISessionSettingsGateway sessionSettingsGateway) {
        LogHelper.i(TAG, "Purchase flow provider created");
        this.billingController = billingController;
        this.sessionSettingsGateway = sessionSettingsGateway;
    }

    public IPurchaseFlow<Tariff> getByPaymentType(String methodName) {
        // A cache hit returns the flow built earlier, along with whatever mediator and listener
        // were set on it.
        if (flowsByType.containsKey(methodName)) {
            LogHelper.i(TAG, "Purchase flow exist and returned: by type " + methodName);
            return flowsByType.get(methodName);
        }

        PurchaseFlowBaseImpl flow = null;

        // A switch on a String compares with equals, so names are case-sensitive. A null name gets
        // past containsKey above but throws NullPointerException here.
        switch (methodName) {
            case "GooglePlay":
                flow = new GooglePlayPurchaseFlow(billingController);
                break;

            case "PaymentWall":
                // PaymentWall, QiwiWallet and Boleto share one class and differ only in the type
                // name passed in.
                flow = new FormedPurchaseFlow(billingController, "PaymentWall");
                break;

            case "QiwiWallet":
                flow = new FormedPurchaseFlow(billingController, "QiwiWallet");
                break;

            case "Mobile":
                flow = new MobilePurchaseFlow(billingController);
                break;

            case "PromoCode":
                flow = new PromoCodePurchaseFlow(billingController);
                break;

            case "Boleto":
                flow = new FormedPurchaseFlow(billingController, "Boleto");
                break;

            case "BankCards":
                flow = new BankCardPurchaseFlow(billingController);
                break;
            case "\u0421oinsForFriend":
                flow = new CoinsForFriendPurchaseFlow(billingController, sessionSettingsGateway);
                break;
            default:
                // Unsupported payment type
                break;
        }

        // Only a flow that was actually built is cached; an unmatched name leaves flow null, and
        // that null goes back to the caller.
        if (flow != null) {
            LogHelper.i(TAG, "Purchase flow created: by type " + methodName);
            flowsByType.put(methodName, flow);
        }
        return flow;
    }
}
