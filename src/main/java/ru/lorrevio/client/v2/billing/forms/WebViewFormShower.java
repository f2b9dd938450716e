package ru.lorrevio.client.v2.billing.forms;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.flow.base.IPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.billing.forms.webView.WebViewPaymentDialogFragment;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Класс управления формой покупки по урлу.
 *
 */
public class WebViewFormShower extends PaymentFormShower<Tariff, Boolean> {
    public static final String TAG = "WebViewFormShower";

    public WebViewFormShower(IPurchaseFlow.PaymentFlowProvider provider) {
        super(provider);
    }

    /**
     * Логика результата из формы должна быть реализована в методе коллбека result.
     */
    @Override
    public void showForm(PaymentForm paymentForm, Tariff tariffVariant, final PurchaseFlowBaseImpl.FlowDataCallback<Boolean> callback) {
        LogHelper.i(TAG, "Show Purchase Form");

        ViewMediator mediator = provider.getMediator();

        Activity activity = null;

        // The host is resolved the same way as for the mobile form. A detached fragment gives a
        // null activity.
        if (mediator.getView() instanceof BaseFragment) {
            activity = ((BaseFragment) mediator.getView()).getActivity();
        } else if (mediator.getView() instanceof BaseActivity) {
            activity = (BaseActivity) mediator.getView();
        }

        // With no host activity the flow goes to error ERROR_SHOW_PAYMENT_FORM and the callback is not called.
        if (activity == null) {
            LogHelper.writeHostActivityReferenceError(TAG);
            provider.errorStage(5);
            return;
        }

        // The support FragmentManager needs a FragmentActivity. For any other activity this method
        // returns without showing a form, changing a stage or calling back.
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();

            // The dialog loads the url from the form's params, so getParams() must not be null for
            // this form type.
            WebViewPaymentDialogFragment paymentDialogFragment =
                    WebViewPaymentDialogFragment.newInstance(Uri.parse(paymentForm.getParams().getUrl()), provider.getTitle());

            paymentDialogFragment.setPaymentListener(new PurchaseFlowBaseImpl.FlowDataCallback<Boolean>() {
                @Override
                public void result(Boolean result) {
                    LogHelper.i(TAG, "Form result returned. Value: " + result);
                    callback.result(result);
                }
            });

            // Cancelling does not call the callback. It moves the flow straight to STAGE_CANCELED, the
            // same stage finalizePurchase sets for a false result.
            paymentDialogFragment.setOnCanceledListener(new WebViewPaymentDialogFragment.OnCanceledListener() {
                @Override
                public void onCancel() {
                    LogHelper.i(TAG, "Form cancelled.");
                    provider.changeStage(7);
                }
            });

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The dialog is added over android.R.id.content and to the back stack. commit() is
            // asynchronous.
            transaction.add(android.R.id.content, paymentDialogFragment)
                    .addToBackStack(null)
                    .commit();

            // STAGE_PAYMENT_FORM_SHOWED is set right after commit, before the dialog is visible, just as in
            // MobileFormShower.
            provider.changeStage(4);
        }
    }

}
