package ru.lorrevio.client.model.api;

/**
 * The coins balance a stream reports.
 */
public interface IStreamBalance {
    float getBalance();
}
