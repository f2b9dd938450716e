/*
 * Lets other code ask an object for the style resource id it uses.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.support.annotation.StyleRes;

public interface ThemeSupplier {
    @StyleRes
    public int getThemeResourceId();
}
