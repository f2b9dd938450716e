package ru.lorrevio.client.v2.billing.forms;

import android.support.annotation.NonNull;

import ru.lorrevio.client.v2.billing.flow.base.IPurchaseFlow;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;

/**
 * Класс, который управляет конкретной UI формой этапа покупки. После возвращения результата из формы вызывется
 * callback в PurchaseFlowBaseImpl.
 *
 * @see PurchaseFlowBaseImpl
 */
public abstract class PaymentFormShower<ProductObject extends Tariff, PurchaseResult> {

    /**
     * Ссылка на провайдер данных.
     */
    final IPurchaseFlow.PaymentFlowProvider provider;

    /**
     * provider is final and must not be null. Subclasses reach the mediator, the stages, the
     * payment type and the title through it.
     */
    public PaymentFormShower(@NonNull IPurchaseFlow.PaymentFlowProvider provider) {
        this.provider = provider;
    }

    /**
     * Implementations report the outcome through callback, or move the flow through provider when
     * the form cannot be shown.
     */
    public abstract void showForm(final PaymentForm paymentForm, final ProductObject tariffVariant, final PurchaseFlowBaseImpl.FlowDataCallback<PurchaseResult> callback);

}
