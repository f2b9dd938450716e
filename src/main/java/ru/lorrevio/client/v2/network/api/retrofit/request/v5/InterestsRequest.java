/*
 * Request body sending a map of interest keys to booleans under the name interests, e.g.
 * {"interests":{"x":true}}; the map stays null until setUpdatedInterests is called.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class InterestsRequest extends RetrofitRequestApi5 {

    @SerializedName("interests")
    private Map<String,Boolean> updatedInterests;

    public void setUpdatedInterests(final Map<String,Boolean> updatedInterests) {
        this.updatedInterests = updatedInterests;
    }

    public Map<String,Boolean> getUpdatedInterestsMask() {
        return updatedInterests;
    }
}
