/*
 * Base mediator for showcase fragments that loads showcase data and drives a purchase flow.
 * onMediatorCreate injects dependencies, builds a PurchaseFlowProvider and sends the subclass's
 * showcase request, whose callback leads to onDataReceived or onError(4). A subclass then calls
 * updatePurchaseFlow with a payment type and tariffs; this swaps in a matching flow, wires its
 * events to onError, onPurchaseMade and onCanceled, and hands the tariffs back, possibly
 * price-modified, through onTariffsUpdated. doPurchase starts the current flow, and activity
 * results are forwarded to it.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.content.Intent;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.flow.PurchaseFlowProvider;
import ru.lorrevio.client.v2.billing.flow.base.IPurchaseFlow;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.injection.component.ApplicationComponent;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public abstract class ShowcaseBaseMediator<ShowcaseFragmentClass extends BaseFragment, DataResponse>
        extends FragmentMediator<ShowcaseFragmentClass> {

    private static final String LOG_TAG = ShowcaseBaseMediator.class.getSimpleName();

    @Inject
    BillingController billingController;

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Replaced on each updatePurchaseFlow call; null until the first one.
     */
    private IPurchaseFlow<Tariff> purchaseFlow;
    private PurchaseFlowProvider purchaseFlowProvider;

    /**
     * Created along with the instance, so it exists before onMediatorCreate sends the request.
     */
    private Callbacks.PaymentTypeCallback<DataResponse> paymentTypeCallback = new Callbacks.PaymentTypeCallback<DataResponse>() {
        @Override
        public void onGetPaymentTypesSuccess(DataResponse data) {
            LogHelper.d(LOG_TAG, "Showcase data received");
            ShowcaseBaseMediator.this.onDataReceived(data);
        }

        @Override
        public void onNoPaymentTypes() {
            LogHelper.e(LOG_TAG, "Showcase data receive error");
            // Having no payment types is reported as the fixed error code 4.
            ShowcaseBaseMediator.this.onError(4);
        }
    };

    protected abstract void injectDependencies(ApplicationComponent component);

    /**
     * Reports the inherited mViewDestroyed flag.
     */
    public boolean isDestroyed() {
        return mViewDestroyed;
    }

    @Override
    public void onMediatorCreate() {
        // Must come first, because the provider and the request below use the injected billing
        // controller and session settings gateway.
        injectDependencies(Injector.getAppComponent());

        purchaseFlowProvider = new PurchaseFlowProvider(billingController, sessionSettingsGateway);

        doShowcaseRequest(billingController, paymentTypeCallback);
    }

    /**
     * The subclass sends its request through the given controller; the callback passed in is
     * paymentTypeCallback.
     */
    protected abstract void doShowcaseRequest(BillingController controller, Callbacks.PaymentTypeCallback callback);

    protected abstract void onDataReceived(DataResponse data);
    protected abstract void onTariffsUpdated(List<Tariff> tariffs);

    protected final void updatePurchaseFlow(String paymentType, List<Tariff> tariffs) {

        if (purchaseFlow != null) {
            purchaseFlow.unbindMediator();
        }
        purchaseFlow = purchaseFlowProvider.getByPaymentType(paymentType);
        purchaseFlow.bindMediator(this);

        purchaseFlow.setOnStageChangeListener(new IPurchaseFlow.OnStageChangeListener() {

            @Override
            public void onError(int errorCode) {
                ShowcaseBaseMediator.this.onError(errorCode);
            }

            @Override
            public void onPurchaseMade(final Tariff tariff) {
                final BaseFragment view = getView();
                // Events arriving after the view or its activity is gone are dropped.
                if (view == null || view.getActivity() == null) {
                    return;
                }

                // Switches to the UI thread; purchaseFlow is read when the runnable runs, so a
                // flow swapped in meanwhile supplies isResultPending.
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowcaseBaseMediator.this.onPurchaseMade(
                                tariff,
                                purchaseFlow.isResultPending());
                    }
                });
            }

            @Override
            public void onChangeStage(int stage) {
                // Stage 7 is the only stage acted on; it calls onCanceled, which does nothing
                // unless overridden.
                if (stage == 7) {
                    onCanceled();
                }
            }
        });

        // Either way the tariffs reach onTariffsUpdated: through modifyData's done callback, or
        // directly.
        if (purchaseFlow.shouldModifyPrice()) {
            purchaseFlow.modifyData(tariffs, new IPurchaseFlow.OnDataModified() {
                @Override
                @SuppressWarnings("unchecked")
                public void done(Object data) {
                    applyModifiedTariffs((List<Tariff>) data);
                }

                public void applyModifiedTariffs(List<Tariff> data) {
                    onTariffsUpdated(data);
                }
            });
        } else {
            onTariffsUpdated(tariffs);
        }
    }

    protected boolean shouldAutoDismiss() {
        return true;
    }

    protected abstract void onPurchaseMade(Tariff tariff, boolean resultPending);

    protected void onCanceled() {}

    protected abstract void onError(int error);

    protected abstract String getProductService();

    protected abstract String getProductType();

    protected void doPurchase(String productId, Tariff tariff) {
        // The two-argument form passes a null category.
        doPurchase(null, productId, tariff);
    }

    protected void doPurchase(String category, String productId, Tariff tariff) {
        if(purchaseFlow == null)
            LogHelper.w(LOG_TAG, "You should call updatePurchaseFlow() before and received data in onTariffUpdated()");
        purchaseFlow.start(category, productId, tariff);
    }

    protected final BillingController getBillingController() {
        return billingController;
    }

    @Override
    protected void onMediatorStart() {}

    @Override
    protected void onMediatorStop() {}

    @Override
    public void onMediatorDestroy() {
        if (billingController != null) {
            billingController.unsubscribe(this);
        }

        // Nulled after unsubscribing, so later getBillingController calls return null.
        billingController = null;

        if (purchaseFlow != null) {
            purchaseFlow.unbindMediator();
            // The flow is unbound and its listener, which calls back into this mediator, is
            // cleared.
            purchaseFlow.setOnStageChangeListener(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving before the first updatePurchaseFlow are ignored here.
        if(purchaseFlow != null) {
            purchaseFlow.onActivityResult(requestCode, resultCode, data);
        }
    }
}
