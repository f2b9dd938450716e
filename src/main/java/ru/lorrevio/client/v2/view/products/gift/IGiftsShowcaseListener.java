/*
 * Callback contract from GiftsFragment to its host. It covers which gift is selected and the
 * current message and incognito flag. GiftParameters is a value holder that exposes only getters.
 */
package ru.lorrevio.client.v2.view.products.gift;

import ru.lorrevio.client.model.purchase.ProductGift;

public interface IGiftsShowcaseListener {
    void onGiftSelected(ProductGift gift);
    void onGiftParametersChanged(GiftParameters params);

    class GiftParameters {
        private String message;
        private boolean incognito;

        public GiftParameters(String message, boolean incognito) {
            this.message = message;
            this.incognito = incognito;
        }

        public String getMessage() {
            return message;
        }

        public boolean isIncognito() {
            return incognito;
        }
    }
}
