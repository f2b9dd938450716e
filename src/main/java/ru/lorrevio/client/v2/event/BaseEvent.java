/*
 * Common base for bus events: a fixed category plus an abstract type number that EventMediator
 * switches on to pick the listener callback.
 */
package ru.lorrevio.client.v2.event;

public abstract class BaseEvent {

    protected final int mCategory;

    public BaseEvent(@EventConfig.Category int category) {

        mCategory = category;
    }

    public int getCategory() {

        return mCategory;
    }

    public abstract @EventConfig.Type int getType();
}
