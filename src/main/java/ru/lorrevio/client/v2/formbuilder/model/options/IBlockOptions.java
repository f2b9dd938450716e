package ru.lorrevio.client.v2.formbuilder.model.options;

/**
 * How one block is drawn: its name, description and icon, whether it folds, and which fields lie
 * horizontally.
 */
public interface IBlockOptions {

    boolean isShowName();

    boolean isShowDesc();

    boolean isShowIcon();

    boolean isExpandable();

    boolean isHorizontalField(String fieldName);
}
