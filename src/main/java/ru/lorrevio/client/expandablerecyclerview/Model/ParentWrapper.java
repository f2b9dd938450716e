/*
 * Pairs a ParentListItem with an expanded flag, so a parent row's open or closed state stays with
 * the item and can be read or changed separately.
 */
package ru.lorrevio.client.expandablerecyclerview.Model;

public class ParentWrapper {
    private ParentListItem parentListItem;
    private boolean expanded;

    public ParentWrapper(ParentListItem parentListItem) {
        this.parentListItem = parentListItem;
        // New wrappers start collapsed.
        expanded = false;
    }

    public ParentListItem getParentListItem() {
        return parentListItem;
    }

    public void setParentListItem(ParentListItem parentListItem) {
        this.parentListItem = parentListItem;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
