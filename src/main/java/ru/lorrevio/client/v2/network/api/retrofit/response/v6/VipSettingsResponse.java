/*
 * Maps VIP settings JSON onto IVipSettings, where the JSON keys differ from the accessor names;
 * for example, hiddenAge feeds isAgeHidden and ageFilter feeds getMessageFilterAge.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.v2.network.api.data.IVipSettings;

public class VipSettingsResponse extends RetrofitResponseApi6 implements IVipSettings {
    /**
     * Flags absent from the JSON stay false, and a missing ageFilter leaves getMessageFilterAge
     * returning null.
     */
    @SerializedName("hiddenLastAccessTime")
    private boolean lastAccessTimeHidden;
    @SerializedName("invisibleMode")
    private boolean invisibleMode;
    @SerializedName("hiddenAge")
    private boolean ageHidden;
    @SerializedName("ageFilter")
    private AgeRange ageFilter;

    @Override
    public boolean isLastAccessTimeHidden() {
        return lastAccessTimeHidden;
    }

    @Override
    public boolean isAgeHidden() {
        return ageHidden;
    }

    @Override
    public boolean isInvisibleEnabled() {
        return invisibleMode;
    }

    @Override
    public AgeRange getMessageFilterAge() {
        return ageFilter;
    }
}
