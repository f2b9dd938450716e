package ru.lorrevio.client.v2.network.api.data.comet;

import ru.lorrevio.client.v2.network.api.data.IResponse;

/**
 * A JSON-RPC answer of the comet server, from the long-poll client or the socket.
 */
public interface ICometResponse extends IResponse {

    boolean hasError();

    int getErrorCode();

    String getErrorMessage();
}
