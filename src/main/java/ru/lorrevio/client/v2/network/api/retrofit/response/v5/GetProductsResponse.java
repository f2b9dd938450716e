package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

/**
 * Base of the v5 product list replies; each subclass reads its own products.
 */
public abstract class GetProductsResponse extends RetrofitResponseApi5 {
}
