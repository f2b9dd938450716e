package ru.lorrevio.client.model.api;

/**
 * A change of the stream status.
 */
public interface IStreamStatus {
    StreamStatus getStatus();
}
