/*
 * Gson model for a v6 featured-photo purchase, read from the nested "photoRatingPurchasing" object
 * with snake_case keys.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosPurchase;

/** Response that contains Featured photos products purchase data */
public class FeaturedPhotosPurchase extends RetrofitResponseApi6 implements IFeaturedPhotosPurchase {

    @SerializedName("photoRatingPurchasing")
    private Purchase photoRatingPurchasing;

    @Override
    public long getPhotoId() {
        // Falls back to 0L, and getProductId to null, when the nested object is absent. The
        // private Purchase fields can be read here because an outer class can access its nested
        // class's private members.
        return photoRatingPurchasing != null ? photoRatingPurchasing.photoId : 0L;
    }

    @Nullable
    @Override
    public String getProductId() {
        return photoRatingPurchasing != null ? photoRatingPurchasing.productId : null;
    }

    public static class Purchase {

        @SerializedName("photo_id")
        private long photoId;

        @SerializedName("product_id")
        private String productId;
    }
}
