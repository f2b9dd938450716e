/*
 * Drives a purchase through three asynchronous steps that subclasses supply. prepare fetches a
 * payment form, showForm presents it and yields a result, and finalizePurchase settles it and
 * yields the purchased tariff. Each step's success callback sets the next stage and calls the next
 * step, giving started, prepared, finalized, then succeed, with every change logged and passed to
 * the listener. A mediator must be bound before start, because getMediator throws otherwise.
 * errorStage notifies the listener but leaves the current stage unchanged.
 */
package ru.lorrevio.client.v2.billing.flow.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The flow base implementation
 * <p\>
 * <br/>
 * <strong>There is three phases or stages:</strong> <br/>
 * 1. Purchase prepare.<br/>
 * 2. Show purchase form. If it's needed.<br/>
 * 3. Finalize transaction on server. <br/>
 */
public abstract class PurchaseFlowBaseImpl<PaymentForm, ProductObject extends Tariff, PurchaseResult>
    implements IPurchaseFlow<ProductObject> {

    public static final String TAG = "PurchaseFlowBaseImpl";
    @NonNull
    private final BillingController billingController;
    /**
     * Built once in the constructor and handed to subclasses and helpers; its methods call back
     * into this instance, so getTitle returns mTitle as it is at call time.
     */
    protected final PaymentFlowProvider paymentFlowProvider;
    private ViewMediator mediator;
    private OnStageChangeListener stageChangeListener;
    protected String mTitle;
    /**
     * Holds the last value passed to changeStage; errors do not change it.
     */
    protected int mCurrStage = STAGE_IDLE;

    public PurchaseFlowBaseImpl(@NonNull BillingController billingController) {
        this.billingController = billingController;

        paymentFlowProvider = new PaymentFlowProvider() {

            @Override
            public void changeStage(@Stage int newStage) {
                PurchaseFlowBaseImpl.this.changeStage(newStage);
            }

            @Override
            public void errorStage(@Error int error) {
                PurchaseFlowBaseImpl.this.errorStage(error);
            }

            @Override
            public ViewMediator getMediator() {
                return PurchaseFlowBaseImpl.this.getMediator();
            }

            @Override
            public String getTitle() {
                return mTitle;
            }

            @Override
            public String getPaymentType() {
                return PurchaseFlowBaseImpl.this.getPaymentType();
            }
        };
    }

    // <editor-fold defaultstate="collapsed" desc="Purchase stages">

    @Override
    public void start(String title, String ads, final ProductObject tariff) {
        // The stage is announced before getMediator runs, so the listener sees STAGE_STARTED even
        // when no mediator is bound and the next line throws.
        changeStage(STAGE_STARTED);
        mTitle = title;
        prepareFlow(getMediator(), ads, tariff);
    }

    private void prepareFlow(final ViewMediator mediator, String oid, final ProductObject tariff) {
        // On success the form goes straight to showPaymentForm; on failure only ERROR_DATA_PREPARE
        // is reported and nothing further runs.
        prepare(mediator, oid, tariff, new Callbacks.ObjectCallback<PaymentForm>() {
            @Override
            public void onObjectReceived(PaymentForm data) {
                changeStage(STAGE_DATA_PREPARED);
                showPaymentForm(data, tariff);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                errorStage(ERROR_DATA_PREPARE);
            }
        });
    }

    protected abstract void prepare(ViewMediator callerMediator,
                                    String tariff,
                                    ProductObject data,
                                    Callbacks.ObjectCallback<PaymentForm> callback);

    private void showPaymentForm(PaymentForm formResponse, final ProductObject tariff) {
        // A null form is accepted here; the log line just leaves it out.
        LogHelper.d(TAG, "showPaymentForm" + (formResponse != null ? " :" + formResponse.toString() : ""));
        // FlowDataCallback has no error method, so a subclass that cannot show the form must
        // report the error itself. Otherwise the flow stays at STAGE_DATA_PREPARED.
        showForm(formResponse, tariff, new FlowDataCallback<PurchaseResult>() {

            @Override
            public void result(PurchaseResult result) {
                LogHelper.i(TAG, "Purchase form result: " + result);
                changeStage(STAGE_FINALIZED);
                finalizeTariff(result, tariff);
            }
        });
    }

    protected abstract void showForm(PaymentForm form, ProductObject tariff, FlowDataCallback<PurchaseResult> callback);

    private void finalizeTariff(PurchaseResult purchaseResult, final ProductObject tariff) {
        LogHelper.i(TAG, "Do finalize tariff " + tariff);
        // On success STAGE_SUCCEED is set first, then onPurchaseMade fires.
        finalizePurchase(tariff, purchaseResult, new FlowDataCallback<ProductObject>() {
            @Override
            public void result(ProductObject result) {
                onPurchaseSucceeded(result);
            }

            public void onPurchaseSucceeded(ProductObject purchasedTariff) {
                changeStage(STAGE_SUCCEED);

                if (stageChangeListener != null) {
                    // Reports the tariff given to start, not the result object that
                    // finalizePurchase passed back.
                    stageChangeListener.onPurchaseMade(tariff);
                }
            }
        });
    }

    protected abstract void finalizePurchase(ProductObject tariff, PurchaseResult result, FlowDataCallback<ProductObject> finalCallback);

    // </editor-fold>

    @Override
    public boolean shouldModifyPrice() {
        // Only the GooglePlay type answers true here, unless a subclass overrides this.
        return "GooglePlay".equals(getPaymentType());
    }

    // <editor-fold defaultstate="collapsed" desc="View Mediator">

    @Override
    public void bindMediator(ViewMediator viewMediator) {
        mediator = viewMediator;
    }

    @Override
    public void unbindMediator() {
        mediator = null;
    }

    protected boolean isBound() {
        return mediator != null;
    }

    /**
     * Throws instead of returning null, so a step that runs after unbindMediator fails at once.
     */
    public final ViewMediator getMediator() {
        if (mediator == null) {
            throw new RuntimeException("Flow should be bind with Mediator before start");
        }
        return mediator;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Other">

    @Override
    public void modifyData(List<ProductObject> data, OnDataModified<List<ProductObject>> done) {
        // With no mediator bound, done is never called and the stage stays as it was, so the
        // caller waiting on done gets no reply.
        if (isBound()) {
            // Nothing to modify in base class for decided payment methods
            // For markets like an Google Play we does it
            done.done(data);
            // The stage changes only after the caller has received the data.
            changeStage(STAGE_PRICE_UPDATED);
        }
    }

    @Override
    public final void setOnStageChangeListener(OnStageChangeListener listener) {
        stageChangeListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @NonNull
    protected BillingController getBillingController() {
        return billingController;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Stage manage">

    protected void changeStage(@Stage int newStage) {
        // For example, moving from 1 to 2 logs "from 'started' to 'prepared'".
        LogHelper.d(TAG,
                "Purchase flow change stage. From '" + stageName(mCurrStage) + "' to '" + stageName(newStage) + "'");
        mCurrStage = newStage;
        if (stageChangeListener != null) {
            stageChangeListener.onChangeStage(newStage);
        }
    }

    public int getCurrentStage() {
        return mCurrStage;
    }

    /**
     * Only logs and notifies; mCurrStage keeps its previous value.
     */
    protected final void errorStage(@Error int error) {
        LogHelper.e(TAG, "Purchase flow error: " + error);
        if (stageChangeListener != null) {
            stageChangeListener.onError(error);
        }
    }

    /**
     * Gives a readable name for logs; any value outside 0–7 yields "unknown".
     */
    private String stageName(@Stage int stage) {
        switch (stage) {
            case STAGE_IDLE:
                return "idle";
            case STAGE_STARTED:
                return "started";
            case STAGE_DATA_PREPARED:
                return "prepared";
            case STAGE_FINALIZED:
                return "finalized";
            case STAGE_PRICE_UPDATED:
                return "price updated";
            case STAGE_PAYMENT_FORM_SHOWED:
                return "form showed";
            case STAGE_CANCELED:
                return "cancelled";
            case STAGE_SUCCEED:
                return "succeed";
            default:
                return "unknown";

        }
    }

    // </editor-fold>

    public interface FlowDataCallback<Data> {
        /**
         * Callback used between steps that carries a single result and has no error method.
         */
        void result(Data result);
    }
}
