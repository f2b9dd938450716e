package ru.lorrevio.client.v2.network.api.process;

/**
 * Handle of one API request built by the network managers. Nothing is sent until execute().
 */
public interface IApiCall {

    void execute();

    /**
     * Identifier of the request, used to match a reply to the caller that asked for it.
     */
    String getId();

    void cancel();
}
