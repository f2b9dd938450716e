/*
 * Runs a purchase flow that opens an invitation for the user to send instead of taking a payment.
 * prepare returns a null form at once. showForm resolves the host activity from the mediator's
 * view, opens the invitation with the message from session settings and sets stage 7 straight
 * away. No result is passed back through flowDataCallback, and finalizePurchase only sets stage 5.
 */
package ru.lorrevio.client.v2.billing.flow.coins;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class CoinsForFriendPurchaseFlow
        extends PurchaseFlowBaseImpl<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm, Tariff, Boolean> {

    public static final String TAG = "CoinsForFriendPurchaseFlow";

    /**
     * Read on every showForm call, so the invitation message reflects the settings at that moment.
     */
    private final ISessionSettingsGateway sessionSettings;
    /**
     * Used only inside showForm; unlike the promo flow, no later callback reads it.
     */
    private Activity hostActivity;

    public CoinsForFriendPurchaseFlow(@NonNull BillingController billingController,
                                      @NonNull ISessionSettingsGateway sessionSettings) {
        super(billingController);
        this.sessionSettings = sessionSettings;
    }

    @Override
    protected void prepare(ViewMediator mediator, String paymentSource,
                               Tariff product,
                               Callbacks.ObjectCallback<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm> callback) {
        LogHelper.i(TAG, "Prepare");

        // no form data to prepare
        callback.onObjectReceived(null);
    }

    @Override
    protected void showForm(ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm paymentForm, final Tariff product,
                                final FlowDataCallback<Boolean> flowDataCallback) {
        Log.d(TAG, "Start to consume promo code");

        // Reset so that a view of neither kind, or a detached fragment, ends in the error branch.
        hostActivity = null;

        // The host view may be a fragment or an activity
        if (getMediator().getView() instanceof BaseFragment) {
            hostActivity = ((BaseFragment) getMediator().getView()).getActivity();
        } else if (getMediator().getView() instanceof BaseActivity) {
            hostActivity = (BaseActivity) getMediator().getView();
        }
        if (hostActivity != null) {
            // STAGE_CANCELED is set right after the invitation is opened. The flowDataCallback passed in
            // is not called here.
            MambaNavigationUtils.openInvitation(hostActivity, sessionSettings.getInvitationMessage(), 2,
                        10023);
            changeStage(7);

        } else {
            LogHelper.writeHostActivityReferenceError(TAG);

            // Reports errorStage with 5 when no activity can be found, and nothing is opened.
            errorStage(5);
        }
    }

    /**
     * Ignores both the payment result and the callback. Only the stage changes, so the caller
     * never receives the product from here.
     */
    @Override
    protected void finalizePurchase(Tariff product, Boolean paymentResult,
                                        FlowDataCallback<Tariff> callback) {
        changeStage(5);
    }

    @Override
    public String getPaymentType() {
        // Returned exactly as written, so anything that matches on payment type must use this same
        // literal.
        return "СoinsForFriend";
    }

    @Override
    public boolean isResultPending() {
        return false;
    }

}
