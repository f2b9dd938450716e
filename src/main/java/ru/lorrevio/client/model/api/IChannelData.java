/*
 * Envelope of a channel message whose metadata fields surround the IChannelContent payload
 * returned by getContent.
 */
package ru.lorrevio.client.model.api;

public interface IChannelData {
    String getAction();
    long getCursor();
    String getIdentity();
    String getKey();
    int getLifetime();
    int getLimit();
    String getName();
    IChannelContent getContent();
}
