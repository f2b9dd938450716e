/*
 * Response wrapper whose only added data is the list of events it carries.
 */
package ru.lorrevio.client.model.event;

import java.util.List;

import ru.lorrevio.client.model.response.MambaResponseApi5;

public class EventsResponse extends MambaResponseApi5 {
    public List<Event> events;
}
