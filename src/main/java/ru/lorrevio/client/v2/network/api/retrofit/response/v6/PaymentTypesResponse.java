/*
 * Gson-bound response wrapping the payment options under the capitalized "PaymentTypes" key; the
 * getter returns the stored list, null if the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentTypesResponse extends RetrofitResponseApi6 {

    @SerializedName("PaymentTypes")
    private List<PaymentType> paymentTypes;

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

}
