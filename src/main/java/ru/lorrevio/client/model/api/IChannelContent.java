/*
 * Channel payload tagged by an integer type, where TYPE_UNKNOWN (-1) marks content that is not
 * recognized.
 */
package ru.lorrevio.client.model.api;

public interface IChannelContent {
    int TYPE_UNKNOWN = -1;

    int getContentType();
}
