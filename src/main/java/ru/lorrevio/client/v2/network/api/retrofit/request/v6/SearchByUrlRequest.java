package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Search given as the query string of a search page address.
 */
public class SearchByUrlRequest extends RetrofitRequestApi6 {

    public String urlQueryString;
}
