/*
 * Extends the products response with a list of billing products.
 */
package ru.lorrevio.client.model.response.v5;

import java.util.List;

import ru.lorrevio.client.v2.billing.Product;

public class GetUpResponse extends GetProductsResponse {

    public List<Product> products;
}
