/*
 * Runs a purchase flow in which the user redeems a promo code instead of paying. prepare only
 * records the caller's mediator and reports a null form at once. showForm finds the host activity
 * through the mediator's view, puts a PromoCodeDialogFragment on the back stack and wires its
 * listeners. A submitted code goes to the billing controller with the recorded mediator. On
 * success an alert shows the new balance and true is passed on, which finalizePurchase turns into
 * stage 5 and the product. The hostActivity and callerMediator fields are shared between these
 * steps and the asynchronous callbacks.
 */
package ru.lorrevio.client.v2.billing.flow.code;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.base.OnCanceledListener;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.billing.flow.card.SimpleAlertDialogFragment;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class PromoCodePurchaseFlow
        extends PurchaseFlowBaseImpl<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm, Tariff, Boolean> {

    public static final String TAG = "PromoCodePurchaseFlow";

    /**
     * Reset and resolved on every showForm call. The promo callbacks read the field when they run,
     * so they see whatever the latest showForm stored.
     */
    private Activity hostActivity;

    /**
     * Set only in prepare and read when a code is posted, so prepare must have run before the user
     * submits a code.
     */
    private ViewMediator callerMediator;

    public PromoCodePurchaseFlow(@NonNull BillingController billingController) {
        super(billingController);
    }

    @Override
    protected void prepare(ViewMediator mediator, String paymentSource,
                               Tariff product,
                               Callbacks.ObjectCallback<ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm> callback) {
        LogHelper.i(TAG, "Prepare");

        callerMediator = mediator;

        // no form data to prepare
        callback.onObjectReceived(null);
    }

    @Override
    protected void showForm(ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm paymentForm, final Tariff product,
                                final FlowDataCallback<Boolean> flowDataCallback) {
        Log.d(TAG, "Start to consume promo code");

        // Cleared first, so a view that is neither kind leaves it null and leads to the error
        // branch instead of reusing an earlier activity.
        hostActivity = null;

        // The host view may be a fragment or an activity
        if (getMediator().getView() instanceof BaseFragment) {
            // getActivity returns null for a fragment that is not attached to an activity, which
            // also ends in the error branch.
            hostActivity = ((BaseFragment) getMediator().getView()).getActivity();
        } else if (getMediator().getView() instanceof BaseActivity) {
            hostActivity = (BaseActivity) getMediator().getView();
        }
        if (hostActivity != null) {
            FragmentTransaction mFragmentTransaction;

            // The dialog needs the support fragment manager. For any other Activity no dialog is
            // added, yet the stage still moves to STAGE_PAYMENT_FORM_SHOWED.
            if (hostActivity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = ((FragmentActivity) hostActivity);

                FragmentManager mFragmentManager = fragmentActivity.getSupportFragmentManager();
                PromoCodeDialogFragment enterPromoCodeDialog = PromoCodeDialogFragment.newInstance();

                enterPromoCodeDialog.setPaymentListener(new FlowDataCallback<String>() {
                    @Override
                    public void result(String data) {
                        handlePromoCode(data);
                    }

                    public void handlePromoCode(String promoCode) {
                        LogHelper.i(TAG, "Form result returned. Value: " + promoCode);

                        final FlowDataCallback<Boolean> callback = flowDataCallback;
                        // On success the balance alert is shown and the flow receives true, which
                        // finalizePurchase turns into STAGE_FINALIZED. An invalid code only shows a toast,
                        // and flowDataCallback is not called in that case.
                        getBillingController().postPromoCode(promoCode, callerMediator, new Callbacks.PromoCodeCallback() {
                            @Override
                            public void onPostPromoCodeSuccess(int newBalance) {
                                LogHelper.i(TAG, "Success posting promo code");
                                showPromoSuccess((FragmentActivity) hostActivity, newBalance);
                                callback.result(true);
                            }

                            @Override
                            public void onInvalidPromoCode() {
                                LogHelper.i(TAG, "Invalid promo code");

                                // Checked again because a later showForm may have cleared the
                                // field by the time the reply arrives.
                                if (hostActivity != null) {
                                    Toast.makeText(hostActivity, R.string.error_promo_code, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                });

                // The dialog calls this on any detach, so STAGE_CANCELED is also set after a code has
                // been submitted.
                enterPromoCodeDialog.setOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCancel() {
                        LogHelper.i(TAG, "Form cancelled.");
                        changeStage(7);
                    }
                });
                // Added as an ordinary fragment over the content view rather than through show().
                // Because it is on the back stack, the back button or the dialog's popBackStack
                // removes it. commit is applied asynchronously.
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                mFragmentTransaction.add(android.R.id.content, enterPromoCodeDialog).addToBackStack(null).commit();

            }

            changeStage(4);
        } else {
            LogHelper.writeHostActivityReferenceError(TAG);

            // Without a host activity no dialog can be shown, so the flow goes through errorStage
            // with 5 instead of changeStage.
            errorStage(5);
        }
    }

    /**
     * Builds the success text by picking the coin plural for the amount and formatting it into the
     * promo_code_success string. For an amount of 3, both the quantity and the format argument are
     * 3, so the plural form for 3 is chosen and the number 3 is inserted.
     */
    private void showPromoSuccess(FragmentActivity hostActivity, int amount) {
        showAlertDialog(hostActivity,
                R.string.payment_was_done_title,
                String.format(hostActivity.getResources().getString(R.string.promo_code_success),
                        hostActivity.getResources().getQuantityString(R.plurals.plurals_coins,
                                amount, amount)));
    }
    private void showAlertDialog(FragmentActivity hostActivity, @StringRes int title, String message) {
        SimpleAlertDialogFragment.newInstance(title, message).show(hostActivity.getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void finalizePurchase(Tariff product, Boolean paymentResult,
                                        FlowDataCallback<Tariff> callback) {
        LogHelper.i(TAG, "finalize payment result=" + paymentResult);
        // Unboxed directly. true moves to stage 5 and hands the product to the callback; false
        // moves to stage 7 and the callback is not called.
        boolean result = paymentResult.booleanValue();
        if (result) {
            changeStage(5);
            callback.result(product);
        } else {
            changeStage(7);
        }
    }

    @Override
    public String getPaymentType() {
        return "PromoCode";
    }

    /**
     * Always true for this flow, whereas the coins-for-friend flow returns false.
     */
    @Override
    public boolean isResultPending() {
        return true;
    }


}
