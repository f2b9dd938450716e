/*
 * Callback that receives the id of a clicked promo.
 */
package ru.lorrevio.client.v2.view.support.content;

public interface OnPromoClickListener {
    void onPromoClick(int promoId);
}
