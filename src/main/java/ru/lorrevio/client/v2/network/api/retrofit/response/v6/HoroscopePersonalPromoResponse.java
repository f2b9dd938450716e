/*
 * Gson-bound promo response with "previewText" and "recipient". HoroscopeCompatiblePromoResponse
 * extends it, so field changes here reach that class too.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.HoroscopeRecipient;

public class HoroscopePersonalPromoResponse extends RetrofitResponseApi6 {

    @SerializedName("previewText")
    private String previewText;

    @SerializedName("recipient")
    private HoroscopeRecipient recipient;

    public String getPreviewText() {
        return previewText;
    }

    public HoroscopeRecipient getRecipient() {
        return recipient;
    }
}
