package ru.lorrevio.client.v2.view.reject;

/**
 * Told when the user asks the reject screen to load its content again.
 */
public interface RefreshListener {

    void onRefresh();
}
