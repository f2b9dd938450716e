/*
 * Gson-bound hit list, exposed through IHitList: the "items" entries, summary totals and a period
 * string. getHitListItems builds a fresh list typed as IHitListItem on every call, so changes to
 * the returned list never reach the stored items. addHitListItem replaces the stored items.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IHitListItem;
import ru.lorrevio.client.model.api.v6.HitListItem;
import ru.lorrevio.client.model.api.v6.HitListStatTotals;
import ru.lorrevio.client.v2.network.api.data.IHitList;

public class HitListResponse extends RetrofitResponseApi6 implements IHitList {

    @SerializedName("items")
    private List<HitListItem> hitListItems;

    @SerializedName("statTotals")
    private HitListStatTotals statTotals;

    @SerializedName("period")
    private String period;

    @Override
    public List<IHitListItem> getHitListItems() {
        List<IHitListItem> list = new ArrayList<>();

        // Nothing is cached, so each call copies the current stored items again.
        for (HitListItem hitListItem : hitListItems) {
            list.add(hitListItem);
        }

        return list;
    }

    @Override
    public HitListStatTotals getHitListStatTotals() {
        return statTotals;
    }

    @Override
    public String getPeriod() {
        return period;
    }

    @Override
    public void addHitListItem(List<HitListItem> hitListItems) {
        // Replaces the whole stored list with the given one rather than appending; later
        // getHitListItems calls copy from it.
        this.hitListItems = hitListItems;
    }
}
