/*
 * Extends the personal horoscope promo response with the "compatible" target, so one object
 * carries preview text, recipient and target together.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.CompatibleHoroscopeTarget;

public class HoroscopeCompatiblePromoResponse extends HoroscopePersonalPromoResponse {

    @SerializedName("compatible")
    private CompatibleHoroscopeTarget target;

    public CompatibleHoroscopeTarget getTarget() {
        return target;
    }
}
