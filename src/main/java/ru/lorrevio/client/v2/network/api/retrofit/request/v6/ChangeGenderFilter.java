/*
 * Wraps one GenderFilter value for a request body; Gson writes it under the key
 * acceptMessagesFrom, not under the field's own name.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.GenderFilter;

public class ChangeGenderFilter extends RetrofitRequestApi6 {
    @SerializedName("acceptMessagesFrom")
    private GenderFilter genderFilter;

    public ChangeGenderFilter(GenderFilter genderFilter) {
        this.genderFilter = genderFilter;
    }
}
