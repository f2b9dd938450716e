/*
 * Holds server-formatted renderings of the last hit's date and time, read by Gson. They are long
 * and short verbose dates, each with and without a day of week, plus a time string. The strings
 * come back exactly as received, and no date parsing happens here.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IHitListLastHitDateTime;

public class HitListLastHitDateTime implements IHitListLastHitDateTime {
    /**
     * The key must match the JSON exactly, including the spelling Verbous.
     */
    @SerializedName("dateVerbousWithDayOfWeek")
    private String mDateVerbousWithDayOfWeek;
    @SerializedName("dateVerbous")
    private String mDateVerbous;
    @SerializedName("dateVerbousShortWithDayOfWeek")
    private String mDateVerbousShortWithDayOfWeek;
    @SerializedName("dateVerbousShort")
    private String mDateVerbousShort;
    @SerializedName("time")
    private String mTime;

    @Override
    public String getDateVerbousWithDayOfWeek() {
        return mDateVerbousWithDayOfWeek;
    }

    @Override
    public String getDateVerbous() {
        return mDateVerbous;
    }

    @Override
    public String getDateVerbousShortWithDayOfWeek() {
        return mDateVerbousShortWithDayOfWeek;
    }

    @Override
    public String getDateVerbousShort() {
        return mDateVerbousShort;
    }

    @Override
    public String getTime() {
        return mTime;
    }
}
