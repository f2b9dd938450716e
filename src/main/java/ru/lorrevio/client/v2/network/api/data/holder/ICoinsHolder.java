package ru.lorrevio.client.v2.network.api.data.holder;

/**
 * Response carrying a number of coins.
 */
public interface ICoinsHolder {

    int getCoinsCount();
}
