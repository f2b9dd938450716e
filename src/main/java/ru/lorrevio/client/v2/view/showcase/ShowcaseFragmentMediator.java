/*
 * Drives a ShowcaseFragment: it holds the screen state, starting as loading, and pushes it to the
 * view through showResult. The base mediator runs doShowcaseRequest and reports back through
 * onDataReceived or onError, which store the new state. On start it also builds the promo pages
 * from the subclass's promo types. Buy clicks turn the selected tariff into a doPurchase call, and
 * the purchase and cancel callbacks hide the purchase overlay again.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentType;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;

/**
 * Абстракция медиатора из Showcase.
 */

public abstract class ShowcaseFragmentMediator<ShowcaseFragmentClass extends ShowcaseFragment>
        extends ShowcaseBaseMediator<ShowcaseFragmentClass, List<PaymentType>>
        implements EventListener {

    private List<PaymentType> paymentTypes;
    /**
     * Kept here rather than read from the view, so it survives a view that is not attached yet and
     * is reapplied by showResult on the next start.
     */
    private int state = ShowcaseFragment.STATE_LOADING;

    @Override
    protected void onMediatorStart() {
        super.onMediatorStart();

        // Before data arrives this shows loading; once data is stored it re-renders idle with the
        // payment types.
        showResult();
        initPromoBlocks();
    }

    @Override
    protected void onPurchaseMade(Tariff tariff, boolean wasPreviouslyMade) {
        // Hides the overlay that onBuyButtonClick showed.
        mView.showShowcaseContent();
    }

    @Override
    protected void onCanceled() {
        mView.showShowcaseContent();
    }

    protected void onPaymentTypeSelected(PaymentType paymentType) {
        // The tariffs of the chosen payment type go to the base class's purchase flow.
        updatePurchaseFlow(paymentType.getType(), paymentType.getTariffs());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED){
            // Always false here, so a cancelled result closes the screen only in subclasses that
            // override shouldAutoDismiss.
            if (shouldAutoDismiss()) {
                mView.dismiss();
            }
        }
    }

    @Override
    protected boolean shouldAutoDismiss() {
        return false;
    }

    @Override
    protected void doShowcaseRequest(BillingController billingController, Callbacks.PaymentTypeCallback callback) {
        billingController.getPaymentTypes(this, getProductService(), callback);
    }

    @Override
    protected void onDataReceived(List<PaymentType> types) {
        // Stored before setState so that showIdleState has the list to render.
        paymentTypes = types;
        setState(ShowcaseFragment.STATE_IDLE);
    }

    @Override
    protected void onTariffsUpdated(List<Tariff> tariffs) {
        for (Tariff tariff : tariffs) {
            // The product type stamped on each tariff decides the "subs" or "inapp" price format
            // in ShowcaseButtonViewHolder.bind.
            tariff.setType(getProductType());
        }

        mView.updateTariffs(tariffs);
    }

    @Override
    protected void onError(int errorCode) {
        // Code 7 moves to state 4, which showResult turns into the purchase-unavailable error;
        // every other code shows the data-unavailable error.
        if (errorCode != 7) {
            setState(ShowcaseFragment.STATE_ERROR);
        } else {
            // способ покупки недоступен
            setState(4);
        }
    }

    private void initPromoBlocks() {
        // -1 when the argument is absent; a type not in the list leaves the pager on index 0.
        int requiredPromoType = mView.getArguments().getInt(ShowcaseFragment.EXTRA_PROMO_TYPE, -1);
        List<Integer> promoTypes = getPromoTypes();
        List<ShowcasePromo> promos = new ArrayList<>(promoTypes.size());
        int requiredIndex = 0;

        for (int promoType : promoTypes) {
            promos.add(ShowcasePromo.create(promoType));

            if (requiredPromoType == promoType) {
                // indexOf returns the first position, e.g. requested type 2 in [5, 2, 8] gives 1;
                // with duplicates the first copy wins.
                requiredIndex = promoTypes.indexOf(promoType);
            }
        }

        mView.initPromoBlock(promos, requiredIndex);
    }

    protected void onBuyButtonClick(String buyButtonText) {
        // Clicks before any tariff is selected are ignored and show no overlay.
        if (mView.getSelectedTariff() == null) {
            return;
        }
        mView.showMainProgressLoading();
        Tariff tariff = mView.getSelectedTariff().getTariff();
        doPurchase(buyButtonText, getProductService(), tariff);
    }

    protected void setState(@State int state) {
        this.state = state;
        showResult();
    }

    protected void showResult() {
        // No view: the state is kept and shown on the next start.
        if (mView == null) {
            return;
        }

        switch (state) {
            case ShowcaseFragment.STATE_LOADING:
                showLoadingState();
                break;
            case ShowcaseFragment.STATE_ERROR:
                showErrorState();
                break;
            case ShowcaseFragment.STATE_IDLE:
                showIdleState();
                break;
            case ShowcaseFragment.STATE_DISABLE:
                showDisabledState();
                break;
            case 4:
                showPurchaseUnavailable();
                break;
        }
    }

    private void showLoadingState() {
        mView.setState(ShowcaseFragment.STATE_LOADING);
    }

    private void showIdleState() {
        mView.setState(ShowcaseFragment.STATE_IDLE);
        // Rendering the types selects one, which calls back into onPaymentTypeSelected.
        renderPaymentTypes(paymentTypes);
    }

    private void renderPaymentTypes(List<PaymentType> paymentTypes) {
        mView.updatePaymentTypes(paymentTypes);
    }

    private void showErrorState() {
        // The error code is set before the state because the fragment clears it for any other
        // state.
        mView.setError(ShowcaseFragment.ERROR_CASE_DATA_UNAVAILABLE);
        mView.setState(ShowcaseFragment.STATE_ERROR);
    }

    private void showDisabledState() {
        mView.setState(ShowcaseFragment.STATE_DISABLE);
        // Only the "vip" product service hides the payment rows when disabled.
        if (getProductService().equals("vip")) {
            mView.hidePaymentBlocks();
        }
    }

    private void showPurchaseUnavailable() {
        mView.setError(ShowcaseFragment.ERROR_CASE_PURCHASE_METHOD_UNAVAILABLE);
        mView.setState(ShowcaseFragment.STATE_ERROR);
    }

    protected void dispatchPurchaseEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_payment_service_type", getProductService());
        // Publishes a payments create event carrying the product service type.
        notifyDataUpdate(EventConfig.PAYMENTS, EventConfig.CREATE, bundle);
    }

    protected void closeShowcase() {
        // Nothing to finish when the fragment is detached.
        if (null == mView.getActivity()) {
            return;
        }
        mView.getActivity().finish();
    }

    @Override
    public void onDataUpdate(int dataType, int dataCode, @Nullable Bundle updateData) {

    }

    @Override
    public void onNavigationUpdate(int navigationType, int navigationCode) {
        // Only the CLOSE code is handled; other navigation codes are ignored.
        switch (navigationCode) {
            case EventConfig.CLOSE:
                closeOnNavigation();
                break;
        }
    }

    private void closeOnNavigation() {
        closeShowcase();
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Limits the events this listener receives to the SHOWCASE category.
        return Arrays.asList(new Integer[]{EventConfig.SHOWCASE});
    }

    /**
     * Order of the returned types is the pager order and decides the index used for the requested
     * promo.
     */
    protected abstract List<Integer> getPromoTypes();

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }
}
