/*
 * Drives the VIP showcase. Before the base showcase request runs, it asks VipStatusController
 * whether VIP is already active, and it reports purchases to the server and to Facebook app
 * events. The vipActive flag means a successful status check happens once per mediator, and later
 * requests go straight to the base implementation. A purchase or an active status marks the view
 * VIP-enabled and moves it to state 3. A failed status check moves it to state 2.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.products.VipStatusController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.component.ApplicationComponent;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;

public class VipShowcaseFragmentMediator extends ShowcaseFragmentMediator<VipShowcaseFragment> {

    public static final String TAG = "VipShowcaseFragmentMediator";

    @Inject
    VipStatusController vipStatusController;

    @Inject
    IAccountGateway accountGateway;

    private boolean vipActive;

    /**
     * The purchase event is dispatched only after the server confirms. A failed notification is
     * logged and not retried.
     */
    private final Callbacks.ApiCallback vipNotifyCallback = new Callbacks.ApiCallback() {
        @Override
        public void onSuccess(String message) {
            LogHelper.d(TAG, "Server has been notified for VIP purchase, message: " + message);
            dispatchPurchaseEvent();
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Server notification on VIP purchased has failed: skip this event");
        }
    };

    @Override
    protected void injectDependencies(ApplicationComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Sets the flag from the account before the base start runs, so the view already has it
        // when super.onMediatorStart executes.
        mView.setVipEnabled(accountGateway.hasVip());
        super.onMediatorStart();
    }

    @Override
    public void onMediatorDestroy(){
        super.onMediatorDestroy();
        // Releases what isVip registered under this mediator as its subscriber.
        vipStatusController.unsubscribe(this);
    }

    @Override
    protected void doShowcaseRequest(final BillingController billingController, final Callbacks.PaymentTypeCallback paymentTypeCallback) {
        // Both status outcomes set vipActive, so only the first request waits for the status
        // check. An error leaves the flag false, and the next request checks again.
        if (vipActive) {
            super.doShowcaseRequest(billingController, paymentTypeCallback);
        } else {
            vipStatusController.isVip(this, new Callbacks.VipStatusCallback() {
                @Override
                public void onVipStatusEnabled(int period) {
                    vipActive = true;
                    mView.setVipEnabled(true);
                    setState(3);
                }

                @Override
                public void onVipStatusDisabled() {
                    vipActive = true;
                    VipShowcaseFragmentMediator.super.doShowcaseRequest(billingController, paymentTypeCallback);
                }

                @Override
                public void onError(@Nullable ProcessErrorInfo errorInfo) {
                    setState(2);
                }
            });
        }
    }

    @Override
    protected List<Integer> getPromoTypes(){
        return Arrays.asList(
                ShowcasePromo.PROMO_TYPE_WHO_VOTED,
                ShowcasePromo.PROMO_TYPE_INVISIBLE,
                ShowcasePromo.PROMO_TYPE_ADV_SEARCH,
                ShowcasePromo.PROMO_TYPE_FILTER,
                ShowcasePromo.PROMO_TYPE_UNLIM,
                ShowcasePromo.PROMO_TYPE_STICKERS,
                ShowcasePromo.PROMO_TYPE_BACKWARD_IN_ENCOUNTERS,
                ShowcasePromo.PROMO_TYPE_FAVORITES
        );
    }

    @Override
    protected String getProductService() {
        return "vip";
    }

    @Override
    protected String getProductType() {
        return "subs";
    }

    @Override
    protected void onPurchaseMade(Tariff tariff, boolean fromWebview){
        super.onPurchaseMade(tariff, fromWebview);

        // The server is notified for every purchase, including webview ones. Only the event log
        // and the snackbar are skipped for webview purchases.
        getBillingController().notifyVipPurchased(this, vipNotifyCallback);
        if (!fromWebview) {
            logVipPurchase(tariff);

            // With a tariff, its volume is formatted into the vip_purchased string. Without one,
            // the VIP-enabled title is shown instead.
            final String snackText = tariff != null ? String.format(mView.getString(R.string.vip_purchased), tariff.getVolume())
                    : mView.getString(R.string.vip_activity_title_vip_enabled);
            mView.showSnackBar(snackText);
        }
        mView.setVipEnabled(true);

        setState(3);
    }

    private void logVipPurchase(Tariff purchase) {
        if (purchase == null) {
            return;
        }

        LogHelper.i(TAG, "Vip subscription purchased");
        final Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, purchase.getVolume());
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, purchase.getCurrency());
        try {
            // Integer division drops the fraction, so a price of 4990000 micros logs 4. A null or
            // non-numeric price throws NumberFormatException, which is logged, and the event is
            // skipped.
            final Long imageSize = Long.parseLong(purchase.getPriceMicros()) / 1000000;
            AppEventsLogger.newLogger(mView.getActivity())
                    .logEvent("fb_vip_subscription", imageSize, params);
        } catch (NumberFormatException e) {
            LogHelper.e(TAG, String.format("Failed to parse price: %s. %s", purchase.getPriceMicros(), e.getMessage()));
        }
    }
}
