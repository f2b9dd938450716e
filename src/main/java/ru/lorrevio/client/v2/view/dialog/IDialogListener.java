package ru.lorrevio.client.v2.view.dialog;

/**
 * Told when a dialog has been closed.
 */
public interface IDialogListener {

    void onDialogClosed();
}
