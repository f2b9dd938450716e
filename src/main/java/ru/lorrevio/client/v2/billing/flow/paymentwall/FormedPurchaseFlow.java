/*
 * Runs a purchase whose payment type is chosen by the caller when the flow is built. The flow
 * requests a PaymentForm with that type and the tariff's coin count. It opens the form through the
 * shower the factory matches to the form's type, then maps the Boolean payment result to a stage.
 * The shower reaches the flow through the inherited paymentFlowProvider to read the mediator and
 * payment type and to change stages.
 */
package ru.lorrevio.client.v2.billing.flow.paymentwall;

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
 * Класс процесса покупки.
 *
 */
public class FormedPurchaseFlow extends PurchaseFlowBaseImpl<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm, Tariff, Boolean> {

    public static final String TAG = "FormedPurchaseFlow";

    /**
     * Set only in the constructor and returned unchanged by getPaymentType, so it is the type sent
     * with every form request; a null is passed through as is.
     */
    private String paymentType;

    public FormedPurchaseFlow(@NonNull BillingController controller, String paymentType) {
        super(controller);
        this.paymentType = paymentType;
    }

    @Override
    public String getPaymentType() {
        return paymentType;
    }

    @Override
    protected void prepare(ViewMediator mediator, String productCode, Tariff productVariant, Callbacks.ObjectCallback<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm> callback) {
        logStep("preparing", "getting payments form");

        // Reads productVariant.getCoins(), so a null tariff fails here before any request is made.
        getBillingController().getPaymentsForm(
                mediator, productCode, getPaymentType(), productVariant.getCoins(), callback);
    }

    @Override
    protected void showForm(ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm paymentForm, Tariff productObject, FlowDataCallback<Boolean> callback) {
        // Both shower classes the factory builds extend PaymentFormShower<Tariff, Boolean>, which
        // makes this cast hold. Which one is used depends on the form's type, not on paymentType.
        PaymentFormShower<Tariff, Boolean> formShower = (PaymentFormShower<Tariff, Boolean>) FormShowerFactory.createFormUiByForm(
                paymentForm, paymentFlowProvider);

        if (formShower != null) {
            formShower.showForm(paymentForm, productObject, callback);
        } else {
            LogHelper.i(TAG, "Couldn't show payment form");
            // An unknown or empty form type ends the flow in error ERROR_SHOW_PAYMENT_FORM, because no form will
            // call back.
            errorStage(5);
        }
    }

    @Override
    protected void finalizePurchase(Tariff productVariant, Boolean paymentResult, FlowDataCallback<Tariff> callback) {
        // Because of the unboxing in the if below, a null paymentResult raises
        // NullPointerException.
        logStep("finalize", "payment result=" + paymentResult);

        // The tariff reaches the callback only on a true result. A false result sets STAGE_CANCELED
        // without calling back.
        if (paymentResult) {

            changeStage(5);
            callback.result(productVariant);

        } else {
            // возможно даже и не просили ни чего
            changeStage(7);
        }
    }

    /**
     * Fixed to true, independent of paymentType or the result.
     */
    @Override
    public boolean isResultPending() {
        return true;
    }

    private void logStep(String step, String message) {
        LogHelper.i(TAG, String.format("Current step: %s. Message: %s.", step, message));
    }

}
