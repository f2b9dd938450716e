package ru.lorrevio.client.v2.billing.flow.base;

/**
 * Called when a purchase form is closed without finishing the purchase.
 */
public interface OnCanceledListener {
    void onCancel();
}
