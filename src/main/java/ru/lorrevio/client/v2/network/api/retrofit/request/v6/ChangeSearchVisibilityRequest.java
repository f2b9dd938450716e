/*
 * Request body carrying one SearchVisibility value, which Gson writes under the JSON key status;
 * the field is final, so it cannot change after construction.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.domain.settings.SearchVisibility;

public class ChangeSearchVisibilityRequest extends RetrofitRequestApi6 {
    @SerializedName("status")
    private final SearchVisibility searchVisibility;

    public ChangeSearchVisibilityRequest(SearchVisibility searchVisibility) {
        this.searchVisibility = searchVisibility;
    }
}
