/*
 * Drives the trial VIP dialog through the showcase base flow without asking the server for
 * products. doShowcaseRequest builds one Tariff locally with the tester product id and reports it
 * as success at once. onDataReceived keeps that tariff and passes it, as a one-item list, to the
 * GooglePlay purchase flow. When updated tariffs come back non-empty, the dialog's button is
 * enabled. purchase() then buys the kept tariff. Any purchase result closes the dialog, while an
 * error shows the dialog's error page.
 */
package ru.lorrevio.client.v2.view.products;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.injection.component.ApplicationComponent;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.showcase.ShowcaseBaseMediator;

public class TryVipFragmentMediator extends ShowcaseBaseMediator<TryVipFragmentDialog, Tariff> {

    public static final String TAG = "TryVipFragmentMediator";

    /**
     * Null until onDataReceived runs; purchase() passes whatever is held at that moment.
     */
    private Tariff tariff;

    @Override
    protected void injectDependencies(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void doShowcaseRequest(BillingController billingController,
                                     Callbacks.PaymentTypeCallback callback) {
        // The callback fires synchronously, so onDataReceived runs before this method returns.
        Tariff tariff = new Tariff();
        tariff.setProductId(ProductId.VIP_7D_SUBS_TESTER);
        callback.onGetPaymentTypesSuccess(tariff);
    }

    @Override
    protected void onDataReceived(Tariff model) {
        tariff = model;

        List<Tariff> tariffs = new ArrayList<>();
        tariffs.add(tariff);
        updatePurchaseFlow("GooglePlay", tariffs);
    }

    @Override
    protected void onTariffsUpdated(List<Tariff> tariffs) {
        // A null or empty list leaves the try button disabled, so no purchase can start.
        if(tariffs != null && !tariffs.isEmpty()) {
            mView.enableTryButton();
        }
    }

    @Override
    protected void onError(int errorCode) {
        mView.showError();
    }

    @Override
    protected void onPurchaseMade(Tariff tariff, boolean success) {
        // The dialog closes on both success and failure; the success flag is not checked.
        mView.dismiss();
    }

    @Override
    protected String getProductService() {
        return "vip";
    }

    @Override
    protected String getProductType() {
        return "subs";
    }

    void purchase() {
        doPurchase("vip", tariff);
    }

    @StringDef({
            ProductId.VIP_7D_SUBS_TESTER
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ProductId {
        /**
         * Специальный идентификатор для менеджеров тестирования.
         */
        String VIP_7D_SUBS_TESTER = "mamba_7d_vip_subs_tester";
    }
}
