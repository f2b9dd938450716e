package ru.lorrevio.client.v2.network.api.data;

/**
 * The photo the user bought a featured place for, and the product that paid for it.
 */
public interface IFeaturedPhotosPurchase {

    long getPhotoId();

    String getProductId();
}
