package ru.lorrevio.client.v2.view.adapters.contacts.model;

/**
 * Title row of a contacts section.
 */
public interface ITitleHeader {

    String getTitle();
}
