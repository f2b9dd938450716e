/*
 * Drives the mobile payment screen as a small state machine with the states loading, should-pay,
 * paid and error. When created it reads the purchase data from the fragment's arguments, and on
 * each start it shows either paid or should-pay. A buy click asks BillingController for the
 * payment, and the callback moves the state to paid or error. Reaching error closes the screen. On
 * destroy the mediator unbinds from the controller and reports once: to the error listener in the
 * error state, otherwise to the payment listener with whether payment succeeded.
 */
package ru.lorrevio.client.v2.view.billing.flow;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class MobilePaymentFragmentMediator extends FragmentMediator<MobilePaymentFragment> {

    /**
     * IntDef limits the setState argument to the four constants; lint checks this at source level
     * only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_LOADING, STATE_SHOULD_PAY, STATE_PAYED, STATE_ERROR})
    public @interface State {
    }

    /**
     * 0 is also the default value of an int field, so a new mediator holds LOADING until
     * onMediatorStart replaces it.
     */
    protected final static int STATE_LOADING = 0;

    protected final static int STATE_SHOULD_PAY = 1;

    protected final static int STATE_PAYED = 2;

    protected final static int STATE_ERROR = 3;

    /**
     * Set through MobilePaymentFragmentMediator_MembersInjector during onMediatorCreate; it is
     * package-private so that injector can assign it directly.
     */
    @Inject
    BillingController billingController;

    private int state;

    private Tariff tariff;

    private String phone;

    private String service;

    private String paymentType;

    private PurchaseFlowBaseImpl.FlowDataCallback<Boolean> paymentListener;

    private MobilePaymentFragment.OnErrorListener errorListener;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);

        // Injection comes before reading the arguments; readArguments needs mView and its
        // arguments to be present already.
        readArguments();
    }

    private void readArguments() {
        tariff = mView.getArguments().getParcelable(MobilePaymentFragment.ARGS_TARIFF);
        phone = mView.getArguments().getString(MobilePaymentFragment.ARGS_PHONE);
        service = mView.getArguments().getString(MobilePaymentFragment.ARGS_SERVICE);
        paymentType = mView.getArguments().getString(MobilePaymentFragment.ARGS_PAYMENT_TYPE);
    }

    @Override
    protected void onMediatorStart() {
        // Only the paid state carries across a restart; any other state, including loading, is
        // shown as should-pay again.
        if (isPayed()) {
            setState(STATE_PAYED);
        } else {
            setState(STATE_SHOULD_PAY);
        }
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        // Pairs with requestPayment, which passes this mediator to the controller.
        billingController.unbind(this);

        // Exactly one listener is told: an error goes to the error listener, anything else to the
        // payment listener, which gets true only in the paid state. A null listener means no
        // report.
        if (isError()) {
            if (null != errorListener) {
                errorListener.onError();
            }
        } else if (null != paymentListener) {
            paymentListener.result(isPayed());
        }
    }

    public void setPaymentListener(
            PurchaseFlowBaseImpl.FlowDataCallback<Boolean> paymentListener) {
        this.paymentListener = paymentListener;
    }

    public void setOnErrorListener(MobilePaymentFragment.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private void requestPayment() {
        // Loading is shown before the request is sent, and the progress view stays visible until a
        // callback sets paid or error.
        setState(STATE_LOADING);
        billingController
                .requestPayment(MobilePaymentFragmentMediator.this, service, paymentType,
                        tariff.getCoins(), phone, new Callbacks.ApiCallback() {
                            @Override
                            public void onSuccess(String message) {
                                setState(STATE_PAYED);
                            }

                            @Override
                            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                                setState(STATE_ERROR);
                            }
                        });
    }

    void closeScreen() {
        // With an activity, the back stack is popped on that activity's UI thread; with no
        // activity, the fragment is dismissed directly.
        Activity activity = mView.getActivity();
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.getFragmentManager().popBackStack();
                }
            });
        } else {
            // view not attach
            mView.dismiss();
        }
    }

    void onBuyClick() {
        if (isPayed()) {
            closeScreen();
        } else {
            requestPayment();
        }
    }

    private boolean isError() {
        return state == STATE_ERROR;
    }

    private boolean isPayed() {
        return state == STATE_PAYED;
    }

    /**
     * Stores the state and updates the view for it; the error state closes the screen.
     */
    private void setState(@State int state) {
        this.state = state;

        switch (state) {
            case STATE_LOADING:
                mView.showAsLoading();
                break;
            case STATE_PAYED:
                mView.showAsPayed(phone);
                break;
            case STATE_SHOULD_PAY:
                mView.showAsPayment(tariff, phone);
                break;
            case STATE_ERROR:
                // The error state has no view of its own: it closes the screen, and
                // onMediatorDestroy then reports to the error listener.
                closeScreen();
            default:
        }
    }

}
