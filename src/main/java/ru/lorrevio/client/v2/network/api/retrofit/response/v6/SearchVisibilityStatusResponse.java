/*
 * A response giving the search visibility status, which Gson converts from the status key straight
 * into the SearchVisibility type. The getter returns it as parsed, or null if the key is missing.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.domain.settings.SearchVisibility;
import ru.lorrevio.client.v2.network.api.data.ISearchVisibilityStatus;

public class SearchVisibilityStatusResponse extends RetrofitResponseApi6 implements ISearchVisibilityStatus {

    @SerializedName("status")
    private SearchVisibility status;

    @Override
    public SearchVisibility getSearchVisibility() {
        return status;
    }

}
