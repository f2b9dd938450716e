/*
 * Builds the gift product list once, stamping each parsed gift with the icon URL format that
 * MambaUtils.getBestIconUrlFormat chooses from the reply's "urlFormats", and caches the result for
 * later calls.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.UrlFormats;
import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.network.api.data.IGiftProducts;

public class GetGiftsProductsResponse extends GetProductsResponse implements IGiftProducts {

    @SerializedName("products")
    private List<ProductGift> products;

    @SerializedName("urlFormats")
    private List<UrlFormats> urlFormats;

    private List<ProductGift> giftProducts;

    @Override
    public List<ProductGift> getGiftProducts() {
        if (giftProducts == null) {
            giftProducts = new ArrayList<>();
            // If no format is chosen or no products arrived, the cached list stays empty, so no
            // gift is returned without a URL format. The list holds the parsed gifts themselves,
            // so setFormatUrlString changes them in place.
            if (!TextUtils.isEmpty(MambaUtils.getBestIconUrlFormat(urlFormats)) && products != null) {
                for (ProductGift gift : products) {
                    gift.setFormatUrlString(MambaUtils.getBestIconUrlFormat(urlFormats));
                    giftProducts.add(gift);
                }
            }
        }

        return giftProducts;
    }

    @Override
    public List<UrlFormats> getUrlFormats() {
        return urlFormats;
    }
}
