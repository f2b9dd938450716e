package ru.lorrevio.client.v2.view.adapters.contacts;

/**
 * Tap on a section title of the contacts list.
 */
public interface IHeaderClicks {

    void onHeaderClick();
}
