package ru.lorrevio.client.model.event;

/**
 * An event of the events list, with the time it takes place.
 */
public class Event {

    public String title;

    public EventPeriod period;
}
