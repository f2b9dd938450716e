package ru.lorrevio.client.model.purchase;

import java.util.List;

import ru.lorrevio.client.model.response.MambaResponseApi5;
import ru.lorrevio.client.v2.billing.Product;

/**
 * Old-style reply with the products the user can buy.
 */
public class ProductsResponse extends MambaResponseApi5 {

    public List<Product> products;
}
