/*
 * Opens the mobile payment screen for a tariff inside the activity behind the provider's mediator
 * and sends its outcome back to the purchase flow. showForm finds the host activity and builds a
 * MobilePaymentFragment from the tariff, the operation "topup", the flow's payment type and the
 * phone number in the form's params. It wires the fragment's result and error listeners to the
 * callback and provider, adds the fragment over the activity content, and then moves the flow to
 * stage 4.
 */
package ru.lorrevio.client.v2.billing.forms;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.flow.base.IPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.billing.flow.MobilePaymentFragment;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class MobileFormShower extends PaymentFormShower<Tariff, Boolean> {

    public static final String TAG = "MobileFormShower";

    public MobileFormShower(IPurchaseFlow.PaymentFlowProvider provider) {
        super(provider);
    }

    @Override
    public void showForm(PaymentForm paymentForm, Tariff tariffVariant, final PurchaseFlowBaseImpl.FlowDataCallback<Boolean> callback) {
        ViewMediator mediator = provider.getMediator();

        Activity activity = null;

        // A fragment view gives its host activity and an activity view is used directly; any other
        // view leaves activity null.
        if (mediator.getView() instanceof BaseFragment) {
            activity = ((BaseFragment) mediator.getView()).getActivity();
        } else if (mediator.getView() instanceof BaseActivity) {
            activity = (BaseActivity) mediator.getView();
        }

        // Without an activity no fragment can be added, so the flow goes to error ERROR_SHOW_PAYMENT_FORM and the
        // callback is never called.
        if (activity == null) {
            LogHelper.writeHostActivityReferenceError(TAG);
            provider.errorStage(5);
            return;
        }

        // This is the platform android.app FragmentManager, not the support-library one that
        // WebViewFormShower uses.
        FragmentManager fragmentManager = activity.getFragmentManager();

        // paymentForm.getParams() must be non-null, because its phone is read right away.
        MobilePaymentFragment mobilePaymentDialogFragment =
                MobilePaymentFragment.newInstance(tariffVariant,"topup", provider.getPaymentType(), paymentForm.getParams().getPhone());


        // This listener only logs and forwards, so a true or false from the screen reaches the
        // flow's callback unchanged.
        mobilePaymentDialogFragment.setPaymentListener(new PurchaseFlowBaseImpl.FlowDataCallback<Boolean>() {
            @Override
            public void result(Boolean result) {
                logStep("show form", "mobile payment screen result=" + result);
                callback.result(result);
            }
        });
        // On error the callback gets false first, and only then is error ERROR_SHOW_PAYMENT_FORM set.
        mobilePaymentDialogFragment.setOnErrorListener(new MobilePaymentFragment.OnErrorListener() {
            @Override
            public void onError() {
                logStep("show form", "error getting from mobile payment screen");
                callback.result(false);
                provider.errorStage(5);
            }
        });

        logStep("show form", "open mobile payment screen");

        // commit schedules the transaction and does not run it at once. addToBackStack lets Back
        // pop the screen, and android.R.id.content places it over the activity's whole content
        // area.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, mobilePaymentDialogFragment)
                .addToBackStack(null)
                .commit();

        // STAGE_PAYMENT_FORM_SHOWED is set right after commit, before the screen has actually appeared.
        provider.changeStage(4);
    }

    private void logStep(String step, String message) {
        LogHelper.i(TAG, String.format("Current step: %s. Message: %s.", step, message));
    }

}
