/*
 * Event for a data change in a category, carrying an action code and an optional Bundle of
 * arguments.
 */
package ru.lorrevio.client.v2.event;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class DataEvent extends BaseEvent {

    private int action;
    private Bundle arguments;

    /**
     * Shortcut for an event with no arguments; getEventArguments then returns null.
     */
    public DataEvent(@EventConfig.Category int category, @EventConfig.DataAction int action) {
        this(category, action, null);
    }

    public DataEvent(@EventConfig.Category int category, @EventConfig.DataAction int action, @Nullable Bundle arguments) {
        super(category);
        this.action = action;
        this.arguments = arguments;
    }

    public int getAction() {

        return action;
    }

    @Nullable
    public Bundle getEventArguments() {
        return arguments;
    }

    @Override
    public String toString() {

        return "Event. "
                + "Category=" + mCategory + "; "
                + "Action=" + action;
    }

    // 11 - тип события обновления данных
    @Override
    public @EventConfig.Type int getType() {
        // EventMediator sends type 11 to onDataUpdate, after also checking that the object is a
        // DataEvent.
        return 11;
    }

}
