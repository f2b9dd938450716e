/*
 * Holds hit list counters read by Gson: an id, a not-watched count, and totals per day, week and
 * month. A missing key leaves the matching getter at 0, since int fields default to 0.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IHitListStatTotals;

public class HitListStatTotals implements IHitListStatTotals {
    @SerializedName("id")
    private int mId;

    @SerializedName("notWatched")
    private int mNotWatched;

    @SerializedName("day")
    private int mDay;

    @SerializedName("week")
    private int mWeek;

    @SerializedName("month")
    private int mMonth;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public int getNotWatched() {
        return mNotWatched;
    }

    @Override
    public int getDay() {
        return mDay;
    }

    @Override
    public int getWeek() {
        return mWeek;
    }

    @Override
    public int getMonth() {
        return mMonth;
    }
}
