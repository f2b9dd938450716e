/*
 * Event wrapping a message together with its id and a time string.
 */
package ru.lorrevio.client.model.api;

public interface IMessageEvent {
    IMessage getMessage();
    int getMessageId();
    String getTime();
}
