/*
 * Request body with two constructors. The three-argument one leaves reason null, and the
 * four-argument one chains to it and then sets the reason.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Consent to, or withdrawal from, one personal data agreement.
 */
public class GdprRequest extends RetrofitRequestApi6 {

    public String lang;

    public String agreementType;

    public String build;

    /**
     * Stays null unless the four-argument constructor is used.
     */
    public String reason;

    public GdprRequest(String lang, String agreementType, String build) {
        this.lang = lang;
        this.agreementType = agreementType;
        this.build = build;
    }

    public GdprRequest(String lang, String agreementType, String build, String reason) {
        this(lang, agreementType, build);
        this.reason = reason;
    }
}
