package ru.lorrevio.client.v2.view.search.settings.listview.field;

/**
 * Row that shows the field's current value as text.
 */
public interface ValuedItem {

    void setValue(String value);
}
