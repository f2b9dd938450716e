/*
 * Event asking listeners of a category to navigate, carrying an action code and an optional
 * Bundle.
 */
package ru.lorrevio.client.v2.event;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class NavigationEvent extends BaseEvent {

    private int action;
    private Bundle arguments;

    public NavigationEvent(@EventConfig.Category int category, @EventConfig.NavigationAction int action) {
        this(category, action, null);
    }

    public NavigationEvent(@EventConfig.Category int category, @EventConfig.NavigationAction int action, @Nullable Bundle arguments) {
        super(category);
        this.action = action;
        this.arguments = arguments;
    }

    public int getAction() {
        return action;
    }

    @Nullable
    public Bundle getArguments() {
        return arguments;
    }

    /**
     * EventMediator uses this to decide whether an EventListenerEx gets the three-argument
     * callback with the Bundle.
     */
    public boolean hasArguments() {
        return arguments != null;
    }

    @Override
    public String toString() {

        return "Event["
                + "Category=" + action
                + "]";
    }

    // 12 - тип события навигации
    @Override
    public @EventConfig.Type int getType() {
        // EventMediator sends type 12 to onNavigationUpdate.
        return 12;
    }
}
