package ru.lorrevio.client.v2.network.api.data;

/**
 * Any parsed server reply. preprocess runs once, right after parsing and before the reply is
 * handed to the caller.
 */
public interface IResponse {

    void preprocess();
}
