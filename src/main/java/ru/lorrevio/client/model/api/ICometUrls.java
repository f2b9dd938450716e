/*
 * Pair of comet endpoint URLs, one for HTTP and one for WebSocket.
 */
package ru.lorrevio.client.model.api;

public interface ICometUrls {
    String getHttpUrl();
    String getWsUrl();
}
