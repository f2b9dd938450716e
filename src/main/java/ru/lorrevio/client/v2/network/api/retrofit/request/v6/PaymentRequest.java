package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Payment for a service by one payment type and tariff.
 */
public class PaymentRequest extends RetrofitRequestApi6 {

    public String service;

    public String paymentType;

    public int tariff;

    public CustomParams customParams = new CustomParams();

    /**
     * Parameters only some payment types need.
     */
    public static class CustomParams {

        public long phone;
    }
}
