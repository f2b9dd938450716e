package ru.lorrevio.client.ui;

/**
 * A view that can show what went wrong with a request: a retry offer or a wrong date on the device.
 */
public interface ViewError {

    void showViewRetry();

    void showDateView();
}
