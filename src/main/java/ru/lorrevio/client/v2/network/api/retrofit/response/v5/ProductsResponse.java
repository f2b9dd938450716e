/*
 * Returns the "products" list of billing Product objects as parsed, null when the key is missing;
 * unlike GetUpProductsResponse, it extends RetrofitResponseApi5 directly.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.network.api.data.holder.IProductsHolder;

public class ProductsResponse extends RetrofitResponseApi5 implements IProductsHolder {
    @SerializedName("products")
    private List<Product> products;

    @Override
    public List<Product> getProducts() {
        return products;
    }
}
