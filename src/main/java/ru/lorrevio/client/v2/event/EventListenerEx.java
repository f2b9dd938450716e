package ru.lorrevio.client.v2.event;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Расширенный слушатель событий.
 * Расширен методом для получения аргументов в событии.
 */
public interface EventListenerEx extends EventListener {

    /**
     * Called instead of the two-argument form only when the navigation event carries non-null
     * arguments.
     */
    void onNavigationUpdate(@EventConfig.Category int category, @EventConfig.NavigationAction int action, @Nullable Bundle args);

}
