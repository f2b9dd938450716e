package ru.lorrevio.client.expandablerecyclerview.Model;

/**
 * Элемент-родитель раскрывающегося списка; его состояние раскрытия хранит {@link ParentWrapper}.
 */
public interface ParentListItem {
}
