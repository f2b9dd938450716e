package ru.lorrevio.client.v2.network.api.data;

/**
 * Coins a promo code gave.
 */
public interface IPromoCode {

    int getCoins();
}
