package ru.lorrevio.client.v2.network.api.comet.request;

/**
 * A message that {@link ru.lorrevio.client.v2.network.api.sockets.SocketsClient} serializes to JSON
 * and sends over the comet socket.
 */
public interface ISocketsRequest {
}
