/*
 * Queries and toggles action mode; the contacts fragment fills this role.
 */
package ru.lorrevio.client.v2.view.contacts;

public interface IActionModeState {

    boolean isActionModeEnabled();

    void disableActionMode();

    void enableActionMode(int actionId);

}
