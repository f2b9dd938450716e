/*
 * Wraps an Options object in a field that has no SerializedName, so under Gson's default naming it
 * appears under the key request.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.Options;

public class SearchOptionsRequest extends RetrofitRequestApi6 {
    public Options request;

    public SearchOptionsRequest(Options options) {
        request = options;
    }
}
