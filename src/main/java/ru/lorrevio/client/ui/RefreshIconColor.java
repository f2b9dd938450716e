package ru.lorrevio.client.ui;

/**
 * Color of the action bar icons of a {@link ru.lorrevio.client.ui.activity.MambaActivity}.
 */
public enum RefreshIconColor {
    DARK
}
