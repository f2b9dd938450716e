/*
 * One hit list entry read by Gson. It holds the user, a hit count with an isCountAvailable flag,
 * the hit type as both a number and a string, and the last hit as a raw timestamp and as
 * preformatted date texts. The getters return the nested objects as their interfaces, the same
 * instances Gson created.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IHitListItem;
import ru.lorrevio.client.model.api.IHitListItemText;
import ru.lorrevio.client.model.api.IHitListLastHitDateTime;
import ru.lorrevio.client.model.api.IHitProfile;

public class HitListItem implements IHitListItem {
    @SerializedName("user")
    private HitListUser mUser;

    @SerializedName("count")
    private int mCount;

    @SerializedName("hitType")
    private int mHitType;

    @SerializedName("hitTypeString")
    private String mHitTypeString;

    /**
     * Held as an int, so a timestamp outside the int range does not fit, and Gson fails on it
     * instead of truncating.
     */
    @SerializedName("lastHitTimestamp")
    private int mLastHitTimestamp;

    @SerializedName("texts")
    private HitListItemText mTexts;

    @SerializedName("lastHitDateTime")
    private HitListLastHitDateTime mLastHitDateTime;

    @SerializedName("isCountAvailable")
    private boolean mIsCountAvailable;

    @SerializedName("isNewHit")
    private boolean mIsNewHit;

    @Override
    public IHitProfile getUser() {
        return mUser;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int getHitType() {
        return mHitType;
    }

    @Override
    public String getHitTypeString() {
        return mHitTypeString;
    }

    @Override
    public int getLastHitTimestamp() {
        return mLastHitTimestamp;
    }

    @Override
    public IHitListItemText getText() {
        // Maps the JSON key texts and returns null when that key is absent.
        return mTexts;
    }

    @Override
    public IHitListLastHitDateTime getHitListLastHitDateTime() {
        return mLastHitDateTime;
    }

    @Override
    public boolean isCountAvailable() {
        return mIsCountAvailable;
    }

    @Override
    public boolean isNewHit() {
        return mIsNewHit;
    }
}
