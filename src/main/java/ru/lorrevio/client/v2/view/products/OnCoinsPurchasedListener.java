package ru.lorrevio.client.v2.view.products;

/**
 * Told when the user's coin balance has been topped up by a purchase.
 */
public interface OnCoinsPurchasedListener {
    void onCoinsPurchased();
}
