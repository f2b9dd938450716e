package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Search by a stored filter and search.
 */
public class SearchRequest extends RetrofitRequestApi5 {

    public String filter;

    public String search;

    public int limit;
}
