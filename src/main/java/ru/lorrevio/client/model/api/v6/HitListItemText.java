/*
 * Holds two ready-made display strings for a hit list entry, read by Gson; getWatchedTimes returns
 * the value of the watchedNTimes key.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IHitListItemText;

public class HitListItemText implements IHitListItemText {
    @SerializedName("watchedNTimes")
    private String mWatchedNTimes;
    @SerializedName("cameFrom")
    private String mCameFrom;

    @Override
    public String getCameFrom() {
        return mCameFrom;
    }

    @Override
    public String getWatchedTimes() {
        return mWatchedNTimes;
    }
}
