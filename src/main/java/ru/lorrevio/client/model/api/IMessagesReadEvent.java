/*
 * Event that reports, as an integer, who read the messages.
 */
package ru.lorrevio.client.model.api;

public interface IMessagesReadEvent {
    int getReadBy();
}
