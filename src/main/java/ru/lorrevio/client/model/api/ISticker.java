/*
 * Sticker with an id, a name, a new flag and an integer order.
 */
package ru.lorrevio.client.model.api;

public interface ISticker {
    int getId();
    String getName();
    boolean isNew();
    int getOrder();
}
