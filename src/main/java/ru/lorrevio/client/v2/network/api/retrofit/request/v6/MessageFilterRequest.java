/*
 * Request body holding one AgeRange, sent under the key ageRange in whatever form AgeRange itself
 * serializes to.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.AgeRange;

public class MessageFilterRequest extends RetrofitRequestApi6 {
    @SerializedName("ageRange")
    private AgeRange ageRange;

    public MessageFilterRequest(AgeRange ageRange) {
        this.ageRange = ageRange;
    }
}
