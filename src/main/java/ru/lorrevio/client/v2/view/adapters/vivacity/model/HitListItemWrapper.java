/*
 * Pairs a hit-list item with a separate read flag so the flag can be tracked and changed beside
 * the item; both the item and the flag can be replaced after construction.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.model;

import ru.lorrevio.client.model.api.IHitListItem;

public class HitListItemWrapper {

    private IHitListItem hitListItem;
    private boolean read;

    public HitListItemWrapper(IHitListItem hitListItem, boolean read) {
        this.hitListItem = hitListItem;
        this.read = read;
    }

    public IHitListItem getHitListItem() {
        return hitListItem;
    }

    public void setHitListItem(IHitListItem hitListItem) {
        this.hitListItem = hitListItem;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
