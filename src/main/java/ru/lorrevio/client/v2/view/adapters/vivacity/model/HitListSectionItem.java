/*
 * Plain holder of a hit list and its unread count, both exposed as public mutable fields with no
 * accessors.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.model;

import ru.lorrevio.client.v2.network.api.data.IHitList;

public class HitListSectionItem {

    public int mUnreadCount;
    public IHitList mItemList;

    public HitListSectionItem(IHitList mItemList, int unreadCount) {
        this.mItemList = mItemList;
        this.mUnreadCount = unreadCount;
    }
}
