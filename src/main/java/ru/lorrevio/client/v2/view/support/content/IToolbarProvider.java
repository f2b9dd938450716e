/*
 * Lets a host hand out its Toolbar. The result may be null, so callers must check it.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

/**
 * Поставщик тулбара.
 */
public interface IToolbarProvider {

    @Nullable
    Toolbar getToolbar();
}
