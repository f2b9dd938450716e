/*
 * Reads the "products" key into billing Product objects on top of what GetProductsResponse parses,
 * and returns that list unchanged, null if the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.network.api.data.holder.IProductsHolder;

public class GetUpProductsResponse extends GetProductsResponse implements IProductsHolder {

    @SerializedName("products")
    private List<Product> products;

    @Override
    public List<Product> getProducts() {
        return products;
    }
}
