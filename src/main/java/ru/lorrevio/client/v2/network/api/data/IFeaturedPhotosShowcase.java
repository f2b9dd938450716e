/*
 * Parcelable showcase of featured photos and products, with a separate emptiness check for each
 * list.
 */
package ru.lorrevio.client.v2.network.api.data;

import android.os.Parcelable;

import java.util.List;

import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosShowcase;

public interface IFeaturedPhotosShowcase extends Parcelable {

    List<FeaturedPhotosShowcase.Photo> getPhotos();

    List<FeaturedPhotosShowcase.Product> getProducts();

    boolean isPhotosEmpty();

    boolean isProductsEmpty();
}
