package ru.lorrevio.client.ui;

/**
 * Builder of a dialog from {@link DialogsManager}: it collects the dialog's settings and then shows it.
 */
public interface DialogBuilder {

    void show();
}
