/*
 * Runs a bank card purchase. prepare asks the BillingController for a payment form covering the
 * tariff's coins, and showForm hands that form to a shower picked by FormShowerFactory, which
 * returns a Boolean outcome. finalizePurchase completes the flow and sends a money-purchase
 * analytics event when the outcome is true. When it is false, it marks the flow canceled and shows
 * an error dialog. Either way, finalizing needs a host FragmentActivity taken from the bound
 * mediator's view, which must be a BaseFragment or a BaseActivity.
 */
package ru.lorrevio.client.v2.billing.flow.card;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.billing.forms.FormShowerFactory;
import ru.lorrevio.client.v2.billing.forms.PaymentFormShower;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Bank cards purchase mode
 */
public class BankCardPurchaseFlow extends PurchaseFlowBaseImpl<PaymentForm, Tariff, Boolean> {

    public static final String TAG = "BankCardPurchaseFlow";

    public BankCardPurchaseFlow(@NonNull BillingController billingController) {
        super(billingController);
    }

    @Override
    protected void prepare(ViewMediator callerMediator, String uid, Tariff data, Callbacks.ObjectCallback<PaymentForm> callback) {
        LogHelper.i(TAG, "Prepare");
        // uid is the ads value given to start, and the payment type sent is "BankCards".
        getBillingController().getPaymentsForm(
                callerMediator,
                uid,
                getPaymentType(),
                data.getCoins(),
                callback
        );
    }

    @Override
    protected void showForm(PaymentForm paymentForm, Tariff tariff, FlowDataCallback<Boolean> callback) {
        // The factory may return null; paymentFlowProvider lets the shower change stages and reach
        // the mediator.
        PaymentFormShower formUI = FormShowerFactory.createFormUiByForm(paymentForm, paymentFlowProvider);
        if (formUI != null) {
            // Form showing through the form UI
            formUI.showForm(paymentForm, tariff, callback);
        } else {
            LogHelper.d(TAG, "Couldn't show payment form");
            // The callback is not called here, so the flow stops before finalizing.
            errorStage(ERROR_SHOW_PAYMENT_FORM);
        }
    }

    @Override
    protected void finalizePurchase(Tariff tariff, Boolean paymentResultStatus, FlowDataCallback<Tariff> callback) {
        LogHelper.i(TAG, "Finalize purchase of '"+ tariff.getProductId() + "', payment result: " + paymentResultStatus);

        Activity parentActivity = null;

        // A fragment's getActivity can return null, and that case goes to the error branch below.
        if (getMediator().getView() instanceof BaseFragment) {
            parentActivity = ((BaseFragment)getMediator().getView()).getActivity();
        } else if (getMediator().getView() instanceof BaseActivity) {
            parentActivity = (Activity)getMediator().getView();
        }

        // A host activity is required for both outcomes, even though only the failure path shows a
        // dialog.
        if (parentActivity == null || !(parentActivity instanceof FragmentActivity)) {
            LogHelper.writeHostActivityReferenceError(TAG);
            LogHelper.e(TAG, "Host Activity unavailable. Stage error");
            errorStage(ERROR_FINALIZE_PAYMENT);
            return;
        }

        // Unboxes the Boolean, so a null outcome throws NullPointerException here.
        if (paymentResultStatus) {

            // Completing first lets the base class set STAGE_SUCCEED and notify the listener
            // before analytics runs.
            callback.result(tariff);
            sendPurchaseAnalytics(tariff);

        } else {
            // if bad payment result
            changeStage(STAGE_CANCELED);
            // The stage is already STAGE_CANCELED; the dialog uses the generic payment error
            // strings.
            showErrorDialog((FragmentActivity)parentActivity);
        }
    }

    private void showErrorDialog(FragmentActivity parentActivity) {
        showAlertDialog(parentActivity, R.string.payment_error_occurred_title, R.string.payment_error_occurred_message);
    }

    private void showAlertDialog(FragmentActivity parentActivity, @StringRes int titleRes, @StringRes int messageRes) {
        final SimpleAlertDialogFragment alertDialogFragment = SimpleAlertDialogFragment.newInstance(titleRes, messageRes);
        // Added to the activity's support fragment manager under the tag "dialog".
        alertDialogFragment.show(parentActivity.getSupportFragmentManager(), "dialog");

    }

    private void sendPurchaseAnalytics(Tariff tariff) {
        // A tariff of type "inapp" is reported as "coins"; any other type, including null, is
        // reported as "vip".
        AnalyticManager.sendMoneyPurchaseEvent(
                "card",
                "inapp".equals(tariff.getType()) ? "coins" : "vip",
                "paid",
                tariff.getVolume(),
                tariff.getCurrency(),
                tariff.getPrice());
    }

    @Override
    public String getPaymentType() {
        return "BankCards";
    }

    @Override
    public boolean isResultPending() {
        // Answers true for every bank card purchase.
        return true;
    }


}
