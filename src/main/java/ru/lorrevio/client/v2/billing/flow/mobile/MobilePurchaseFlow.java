/*
 * Runs a purchase whose payment type is always "Mobile". prepare asks the billing controller for a
 * PaymentForm for the product code and the tariff's coin count. showForm passes that form to
 * whichever shower the factory picks from the form's own type. finalizePurchase turns the shower's
 * Boolean result into a stage change. The shower gets the inherited paymentFlowProvider, which it
 * uses to read the mediator and payment type and to move the flow's stage.
 */
package ru.lorrevio.client.v2.billing.flow.mobile;

import android.support.annotation.NonNull;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.billing.forms.FormShowerFactory;
import ru.lorrevio.client.v2.billing.forms.PaymentFormShower;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The type arguments are the form fetched in prepare, the tariff being bought, and the Boolean a
 * shower reports as its payment result.
 */
public class MobilePurchaseFlow extends PurchaseFlowBaseImpl<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm, Tariff, Boolean> {

    public static final String TAG = "MobilePurchaseFlow";

    public MobilePurchaseFlow(@NonNull BillingController controller) {
        super(controller);
    }

    @Override
    public String getPaymentType() {
        return "Mobile";
    }

    @Override
    protected void prepare(ViewMediator mediator, String productCode, Tariff productVariant, Callbacks.ObjectCallback<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm> callback) {
        logStep("preparing", "getting payments form");

        // productVariant must be non-null, because its coin count is read here; the fetched form
        // comes back through callback.
        getBillingController().getPaymentsForm(
                mediator, productCode, getPaymentType(), productVariant.getCoins(), callback);
    }

    @Override
    protected void showForm(ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm paymentForm, Tariff productObject, FlowDataCallback<Boolean> callback) {
        // The unchecked cast holds for both showers the factory can return, since each extends
        // PaymentFormShower<Tariff, Boolean>. The form's type field decides which one is used, not
        // the "Mobile" string.
        PaymentFormShower<Tariff, Boolean> formShower = (PaymentFormShower<Tariff, Boolean>) FormShowerFactory.createFormUiByForm(
                paymentForm, paymentFlowProvider);

        if (formShower != null) {
            formShower.showForm(paymentForm, productObject, callback);
        } else {
            LogHelper.d(TAG, "Couldn't show payment form");
            // With no shower for this form type, nothing will ever call back, so the flow goes
            // straight to error ERROR_SHOW_PAYMENT_FORM.
            errorStage(5);
        }
    }

    @Override
    protected void finalizePurchase(Tariff productVariant, Boolean paymentResult, FlowDataCallback<Tariff> callback) {
        // paymentResult is unboxed in the test below, so a null result throws NullPointerException
        // instead of counting as false.
        logStep("finalize", "payment result=" + paymentResult);

        // Only a true result passes the tariff on through the callback. A false result moves to
        // STAGE_CANCELED and the callback is not called.
        if (paymentResult) {

            changeStage(5);
            callback.result(productVariant);

        } else {
            // возможно даже и не просили ни чего
            changeStage(7);
        }
    }

    /**
     * Always true for this flow, whatever the payment result.
     */
    @Override
    public boolean isResultPending() {
        return true;
    }

    private void logStep(String step, String message) {
        LogHelper.i(TAG, String.format("Current step: %s. Message: %s.", step, message));
    }

}
