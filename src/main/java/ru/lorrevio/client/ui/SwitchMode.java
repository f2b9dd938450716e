package ru.lorrevio.client.ui;

/**
 * Which layout a {@link ru.lorrevio.client.ui.widget.LayoutSwitcher} shows: the data, the progress or the error one.
 */
public enum SwitchMode {
    DATA,
    LOADING,
    ERROR
}
