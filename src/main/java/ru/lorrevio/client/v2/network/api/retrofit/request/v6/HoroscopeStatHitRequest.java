/*
 * Reports a step of the horoscope flow as a statistics hit: a type, either personal or
 * compatibility depending on which factory is called, plus one event string. The EVENT constants
 * are the event values offered to callers, but the factories accept any string without checking
 * it.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HoroscopeStatHitRequest extends RetrofitRequestApi6 {
    /**
     * Event names for the factories; each is sent unchanged as the event field.
     */
    public static final String EVENT_FIRST_STEP = "first_step";
    public static final String EVENT_SECOND_STEP = "second_step";
    public static final String EVENT_PROCEED_ORDER = "proceed_order";
    public static final String EVENT_BANNER_CLICK = "banner_click";

    @SerializedName("horoscopeType")
    public String mHoroscopeType;

    @SerializedName("event")
    public String mEvent;

    public static HoroscopeStatHitRequest createPersonalEvent(String event) {
        return new HoroscopeStatHitRequest("personal", event);
    }

    public static HoroscopeStatHitRequest createCompatibilityEvent(String event) {
        return new HoroscopeStatHitRequest("compatibility", event);
    }

    /**
     * Private, so the type can only be one of the two strings the factories supply.
     */
    private HoroscopeStatHitRequest(String type, String event) {
        mHoroscopeType = type;
        mEvent = event;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface HoroscopeType {
    }
}
