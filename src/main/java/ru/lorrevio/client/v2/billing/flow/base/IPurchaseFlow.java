/*
 * Defines what a purchase flow offers to screens: starting a purchase for a tariff, optionally
 * adjusting the tariff list before display, reporting progress through a stage listener, and
 * binding to or unbinding from a view mediator. It also declares the callback interfaces and the
 * integer stage, error and status codes, which the IntDef annotations restrict at compile time.
 */
package ru.lorrevio.client.v2.billing.flow.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.activities.LifecycleProxy;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Purchase flow is an entity that handle some mode of any purchase.
 * The main advantage is simple connect with view mediators and it UI states
 * <br/>
 * <strong>There is three phases or stages:</strong> <br/>
 * 1. Purchase prepare.<br/>
 * 2. Show purchase form. If it's needed.<br/>
 * 3. Finalize transaction on server. <br/>
 */
public interface IPurchaseFlow<ProductObject extends Tariff> extends LifecycleProxy {

    /**
     * In the base class, title is stored for getTitle and ads is passed on to the subclass prepare
     * step.
     */
    void start(String title, String ads, ProductObject o);

    String getPaymentType();

    boolean shouldModifyPrice();

    void modifyData(List<ProductObject> data, OnDataModified<List<ProductObject>> done);

    void setOnStageChangeListener(OnStageChangeListener listener);

    boolean isResultPending();

    void bindMediator(ViewMediator viewMediator);

    void unbindMediator();

    /**
     * Receives stage changes, error codes and the tariff once a purchase completes.
     */
    interface OnStageChangeListener {
        void onChangeStage(int newStage);
        void onError(int errorType);
        void onPurchaseMade(Tariff tariff);
    }

    interface OnDataModified<Data> {
        void done(Data modifiedData);
    }

    /**
     * A narrow view of a flow, handed to helpers such as form showers so they can change stages,
     * report errors and reach the mediator.
     */
    interface PaymentFlowProvider {
        ViewMediator getMediator();

        void changeStage(@Stage int newStage);

        void errorStage(@Error int error);

        String getTitle();

        String getPaymentType();
    }

    @IntDef({STAGE_IDLE, STAGE_CANCELED, STAGE_DATA_PREPARED,
            STAGE_PRICE_UPDATED, STAGE_PAYMENT_FORM_SHOWED, STAGE_FINALIZED,
            STAGE_SUCCEED, STAGE_STARTED
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Stage {}

    @IntDef({ERROR_DATA_PREPARE, ERROR_CONNECT_TO_MARKET, ERROR_PRICE_UPDATE,
             ERROR, ERROR_SHOWCASE_LOADING, ERROR_FINALIZE_PAYMENT, ERROR_SHOW_PAYMENT_FORM,
            ERROR_PAYMENT_TYPE_UNAVAILABLE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Error {}

    @IntDef({ERROR, OK})
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {}

    /**
     * Stage values are distinct and run from 0 to 7.
     */
    int STAGE_IDLE = 0;
    int STAGE_STARTED = 1;
    int STAGE_DATA_PREPARED = 2;
    int STAGE_PRICE_UPDATED = 3;
    int STAGE_PAYMENT_FORM_SHOWED = 4;
    int STAGE_FINALIZED = 5;
    int STAGE_SUCCEED = 6;
    int STAGE_CANCELED = 7;

    /**
     * Error codes skip 3. ERROR below also equals 0, so it compares equal to ERROR_DATA_PREPARE.
     */
    int ERROR_DATA_PREPARE = 0;
    int ERROR_CONNECT_TO_MARKET = 1;
    int ERROR_PRICE_UPDATE = 2;
    int ERROR_SHOWCASE_LOADING = 4;
    int ERROR_SHOW_PAYMENT_FORM = 5;
    int ERROR_FINALIZE_PAYMENT = 6;
    int ERROR_PAYMENT_TYPE_UNAVAILABLE = 7;

    /**
     * OK is -1, which differs from every error code.
     */
    int ERROR = 0;
    int OK = -1;
}
