/*
 * Lets a host expose its FloatingActionButton to code that knows only this interface.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.support.design.widget.FloatingActionButton;

/**
 * Носитель для {@link FloatingActionButton}
 */
public interface IFabHolder {

    FloatingActionButton getFab();
}
