/*
 * Immutable section title that returns the text given at construction.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.model;

/**
 * A section title given as text.
 */
public class TitleHeader implements ITitleHeader {

    private final String title;

    public TitleHeader(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
