package ru.lorrevio.client.ui;

/**
 * What the home button of the action bar does. It travels in intents as its ordinal
 * ("ACTIONBAR_HOME_TYPE"), so the order of the constants matters.
 */
public enum ActionBarHomeAction {
    GO_BACK,
    SHOW_MENU
}
