/*
 * Wraps one hit-list item with per-row adapter state: a mutable checked flag and stored adapter
 * position, plus the hit type string read once from the item.
 */
package ru.lorrevio.client.v2.view.visitors.adapters.wrappers;

import ru.lorrevio.client.model.api.IHitListItem;

public class VisitorWrapper {
    private final IHitListItem hitItem;
    private int tempPositionInAdapter;
    private boolean checked;
    private String hitType;

    public VisitorWrapper(IHitListItem hit) {
        hitItem = hit;
        tempPositionInAdapter = 0;
        checked = false;
        // Read once here, so getHitType returns this cached value without asking the item again,
        // and a null hit fails at construction.
        hitType = hit.getHitTypeString();
    }

    public IHitListItem getHitItem() {
        return hitItem;
    }

    public int getTempPositionInAdapter() {
        return tempPositionInAdapter;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setTempPositionInAdapter(int tempPositionInAdapter) {
        this.tempPositionInAdapter = tempPositionInAdapter;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getHitType() {
        return hitType;
    }

    /**
     * @return last hit timestamp, user id and hit type, comma-separated
     */
    public String getHitIdentifyInfo() {
        // Rebuilt from the item on each call, joining timestamp, user id and hit type with commas
        // in that order, for example "1500,42,3" when they print as 1500, 42 and 3.
        return hitItem.getLastHitTimestamp() + "," + hitItem
                .getUser().getUserId() + "," + hitItem.getHitType();
    }

    @Override
    public String toString() {
        return "VisitorWrapper{" + "mHitItem=" + hitItem + ", mIsChecked=" + checked +
                ", mTempPositionInAdapter=" + tempPositionInAdapter + ", mHitType=" + hitType +
                '}';
    }
}
