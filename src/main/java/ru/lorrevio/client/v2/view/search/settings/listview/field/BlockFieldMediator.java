package ru.lorrevio.client.v2.view.search.settings.listview.field;

/**
 * The block a field row belongs to. Rows register themselves once inflated and report how their
 * count of selected choices changes, so the block can show the total.
 */
public interface BlockFieldMediator {

    void registerFieldItem(FieldItem fieldItem);

    /**
     * Same as addSelectedChoicesToParentBlock(count, false).
     */
    void addSelectedChoicesToParentBlock(int count);

    /**
     * @param count      change of the block's count, negative to take choices out
     * @param skipUpdate true to change only the count and leave the block's view as it is
     */
    void addSelectedChoicesToParentBlock(int count, boolean skipUpdate);
}
