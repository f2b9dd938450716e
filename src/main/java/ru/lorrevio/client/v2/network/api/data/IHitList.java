/*
 * Hit list contract: items are added as concrete HitListItem objects and read back typed as
 * IHitListItem, together with a period and the totals.
 */
package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.api.IHitListItem;
import ru.lorrevio.client.model.api.v6.HitListItem;
import ru.lorrevio.client.model.api.v6.HitListStatTotals;

public interface IHitList{

    void addHitListItem(List<HitListItem> hitListItems);

    List<IHitListItem> getHitListItems();
    String getPeriod();
    HitListStatTotals getHitListStatTotals();

}
