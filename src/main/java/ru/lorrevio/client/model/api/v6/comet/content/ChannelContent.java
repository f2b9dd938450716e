/*
 * Base channel payload with no data. getContentType returns -1 unless a subclass overrides it.
 */
package ru.lorrevio.client.model.api.v6.comet.content;

import ru.lorrevio.client.model.api.IChannelContent;

public class ChannelContent implements IChannelContent{

    @Override
    public int getContentType() {
        return -1;
    }
}
